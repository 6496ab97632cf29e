/*
 * A serializable holder whose update string starts as "None" until it is assigned.
 */
package com.quavovia.chatwatch.free.service.response

import java.io.Serializable

class CheckVersionResponse : Serializable {

    var update: String = "None"
}
