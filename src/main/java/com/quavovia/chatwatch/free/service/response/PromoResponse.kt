/*
 * A serializable holder of mutable title, image and text strings, each starting empty.
 */
package com.quavovia.chatwatch.free.service.response

import java.io.Serializable

class PromoResponse : Serializable {
    var title: String = ""
    var image: String = ""
    var text: String = ""
}
