/*
 * Orders phone book entries by name through compareValues, which places a null name first if one
 * can occur.
 */
package whats.app.chat.tracker.online

import com.quavovia.chatwatch.free.service.model.PhoneBookModel

class AddContactActivityGetContactsInlinedSortByClosure : Comparator<PhoneBookModel> {
    override fun compare(o1: PhoneBookModel, o2: PhoneBookModel): Int {
        return compareValues(o1.name, o2.name)
    }
}
