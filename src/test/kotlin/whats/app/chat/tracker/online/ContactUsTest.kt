package whats.app.chat.tracker.online

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus

class ContactUsTest : AppTest() {

    private fun send(email: String, message: String): ContactUsActivity {
        user(SubsctiptionStatus.None)
        val activity = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        activity.mEmailAddressEt.setText(email)
        activity.mMessageEt.setText(message)
        activity.findViewById<View>(R.id.activityContactUs_btnSendMessage).performClick()
        return activity
    }

    @Test
    fun messageIsSentToTheBackEnd() {
        val activity = send("someone@example.com", "Hello")
        waitFor { activity.isFinishing }
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast())
        val sent = backend.supportMessages.single()
        assertEquals("someone@example.com", sent.get("mailAdress").asString)
        assertEquals("Hello", sent.get("description").asString)
    }

    @Test
    fun badEmailOrEmptyMessageIsRefused() {
        assertFalse(send("someone@", "Hello").isFinishing)
        assertEquals("Check email address", ShadowToast.getTextOfLatestToast())
        assertFalse(send("someone@example.com", "").isFinishing)
        assertEquals("Message cannot be empty", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.supportMessages.isEmpty())
    }
}
