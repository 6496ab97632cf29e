package com.quavovia.chatwatch.free.service.model

import whats.app.chat.tracker.online.extra.fromISO8601Date
import whats.app.chat.tracker.online.extra.getFormattedDate
import whats.app.chat.tracker.online.extra.getFormattedTime
import java.io.Serializable

class InternalHistoryModel(history: HistoryModel) : Serializable {
    val id: Long = history.id
    var formattedOnlineDate: String = ""
    var formattedOnlineTime: String = ""
    var formattedOfflineDate: String = ""
    var formattedOfflineTime: String = ""
    var duration: String = ""

    init {
        val online = history.onlineDate.fromISO8601Date()
        val offline = history.offlineDate.fromISO8601Date()
        if (online != null) {
            formattedOnlineDate = online.getFormattedDate()
            formattedOnlineTime = online.getFormattedTime()
        }
        if (offline != null) {
            formattedOfflineDate = offline.getFormattedDate()
            formattedOfflineTime = offline.getFormattedTime()
        }
        if (online != null && offline != null) {
            val seconds = (offline.time - online.time) / 1000
            duration = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }
    }
}
