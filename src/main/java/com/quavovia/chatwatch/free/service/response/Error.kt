/*
 * A serializable error with a nullable code, which only this class can set, and a read-only
 * message.
 */
package com.quavovia.chatwatch.free.service.response

import java.io.Serializable

class Error : Serializable {

    var code: ErrorCode? = null
        private set
    val message: String = ""

}
