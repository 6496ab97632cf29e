package com.quavovia.chatwatch.free.service.enum_

enum class SubsctiptionStatus {
    None, Weekly, Monthly, Quarterly, SixMonth, Yearly
}
