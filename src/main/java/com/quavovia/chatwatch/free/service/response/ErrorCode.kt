/*
 * A serializable pair of read-only key and type strings, both starting empty.
 */
package com.quavovia.chatwatch.free.service.response

import java.io.Serializable

class ErrorCode : Serializable {
    val key: String = ""
    val type: String = ""
}
