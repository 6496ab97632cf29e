package com.quavovia.chatwatch.free.service.model

import java.io.Serializable

// One online period of a followed number, dates in ISO 8601 (UTC)
class HistoryModel : Serializable {
    var id: Long = 0
    var onlineDate: String = ""
    var offlineDate: String = ""
}
