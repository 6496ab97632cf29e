package whats.app.chat.tracker.online

import android.app.AlertDialog
import android.content.DialogInterface
import com.android.billingclient.api.BillingClient
import com.google.firebase.FirebaseApp
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import whats.app.chat.tracker.online.extra.Singleton

class StartTest : AppTest() {

    @Test
    fun applicationStartInitialisesFirebase() {
        assertNotNull(FirebaseApp.getInstance())
    }

    @Test
    fun unpaidStartReachesPurchaseScreenWithWeeklyPrice() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val purchase = next(splash, PurchaseActivity::class.java)
        assertEquals(Currency.getInstance("USD").symbol + "4", purchase.mWeeklyPriceTv.text.toString())
        val user = backend.users.values.single()
        assertEquals("en", user.language)
        assertTrue(user.pushToken.isNotEmpty())
    }
}
