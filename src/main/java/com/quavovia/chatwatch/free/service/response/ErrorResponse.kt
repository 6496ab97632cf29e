/*
 * A serializable holder of a nullable error list that stays null unless set from inside this
 * class.
 */
package com.quavovia.chatwatch.free.service.response

import java.io.Serializable

class ErrorResponse : Serializable {
    var errors: List<Error>? = null
        private set
}
