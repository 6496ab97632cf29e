/*
 * A serializable holder of four nullable strings, en, pt, es and tr, each null until assigned.
 */
package com.quavovia.chatwatch.free.service.response

import java.io.Serializable

class HomePageMessageResponse : Serializable {
    var en: String? = null
    var pt: String? = null
    var es: String? = null
    var tr: String? = null
}
