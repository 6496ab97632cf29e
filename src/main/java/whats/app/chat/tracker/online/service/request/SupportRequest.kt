/*
 * Bundles two mutable text fields, a mail address and a description, into a Serializable object.
 */
package whats.app.chat.tracker.online.service.request

import java.io.Serializable

class SupportRequest : Serializable {
    var mailAdress: String = ""
    var description: String = ""
}
