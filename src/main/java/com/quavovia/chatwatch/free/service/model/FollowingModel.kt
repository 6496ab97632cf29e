package com.quavovia.chatwatch.free.service.model

import java.io.Serializable

class FollowingModel : Serializable {
    var id: Long = 0
    var nickName: String = ""
    var phoneNumber: String = ""
    var enableOfflinePush: Boolean = false
    var enableOnlinePush: Boolean = false
}
