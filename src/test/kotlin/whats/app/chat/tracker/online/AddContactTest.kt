package whats.app.chat.tracker.online

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.TextView
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.contacts.ContactsProvider

class AddContactTest : AppTest() {

    private fun addContact(vararg contacts: Pair<String, String>): AddContactActivity {
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        contacts.forEach { (name, number) ->
            context.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put(Phone.DISPLAY_NAME, name)
                put(Phone.NUMBER, number)
            })
        }
        return Robolectric.buildActivity(AddContactActivity::class.java).setup().get()
    }

    private fun shownContacts(activity: AddContactActivity): List<String> {
        activity.mContactListRv.measure(0, 0)
        activity.mContactListRv.layout(0, 0, 1000, 2000)
        return (0 until activity.mContactListRv.childCount).map {
            activity.mContactListRv.getChildAt(it).findViewById<TextView>(R.id.itemContact_tvName).text.toString()
        }
    }

    @Test
    fun contactsAreAskedForThenListedByNameAndFillTheNewNumber() {
        val activity = addContact("Zoe" to "+15550003", "Adam" to "+15550001", "Mia" to "+15550002")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(PERMISSIONS_REQUEST_READ_CONTACTS, request.requestCode)
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions.single())

        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf("Adam", "Mia", "Zoe"), shownContacts(activity))

        activity.mContactListRv.getChildAt(1).performClick()
        assertEquals("Mia", activity.mNicknameEt.text.toString())
        assertEquals("+15550002", activity.mPhoneNumberEt.text.toString())
        assertEquals(View.VISIBLE, activity.mNewContactCl.visibility)
        assertEquals(View.GONE, activity.mContactListCl.visibility)
    }

    @Test
    fun addedNumberIsShownOnTheMainScreen() {
        user(SubsctiptionStatus.Weekly)
        val activity = addContact()
        activity.mNicknameEt.setText("Mum")
        activity.mPhoneNumberEt.setText("+15550001")
        activity.findViewById<View>(R.id.activityAddContact_btnAddContact).performClick()
        waitFor { activity.isFinishing }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.mTrackingNumbersContainerCl.visibility)
        assertEquals("+15550001", backend.users.values.single().numbers.single().phoneNumber)
    }

    @Test
    fun emptyNumberIsRefused() {
        user(SubsctiptionStatus.Weekly)
        val activity = addContact()
        activity.mNicknameEt.setText("Mum")
        activity.findViewById<View>(R.id.activityAddContact_btnAddContact).performClick()
        assertEquals("Nickname and phone number cannot be empty", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing && backend.users.values.single().numbers.isEmpty())
    }
}
