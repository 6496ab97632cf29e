/*
 * Callback that the contact list uses to report which phone-book entry was tapped.
 */
package whats.app.chat.tracker.online.adapter

import com.quavovia.chatwatch.free.service.model.PhoneBookModel

interface OnContactItemClickListener {
    fun onClicked(item: PhoneBookModel)
}
