package com.quavovia.chatwatch.free.service.model

import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import java.io.Serializable

class UserModel : Serializable {
    var deviceId: String = ""
    var numbers: List<FollowingModel> = ArrayList()
    var subscribeStatus: SubsctiptionStatus = SubsctiptionStatus.None
}
