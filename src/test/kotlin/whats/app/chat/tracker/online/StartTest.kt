package whats.app.chat.tracker.online

import android.app.AlertDialog
import android.content.DialogInterface
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.FirebaseApp
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import whats.app.chat.tracker.online.extra.Singleton

class StartTest : AppTest() {

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun updateDialog(): AlertDialog {
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun storePurchases(): List<Purchase> {
        var purchases: List<Purchase>? = null
        BillingClient.newBuilder(context).setListener { _, _ -> }.build()
            .queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, list -> purchases = list }
        return purchases!!
    }

    @Test
    fun applicationStartInitialisesFirebase() {
        assertNotNull(FirebaseApp.getInstance())
    }

    @Test
    fun unpaidStartCreatesTheUserAndReachesThePurchaseScreen() {
        val purchase = next(splash(), PurchaseActivity::class.java)
        waitFor { purchase.mWeeklyPriceTv.text.isNotEmpty() }
        assertEquals(Currency.getInstance("USD").symbol + "4", purchase.mWeeklyPriceTv.text.toString())
        val user = backend.users.values.single()
        assertEquals("en", user.language)
        assertTrue(user.pushToken.isNotEmpty())
        assertEquals(SubsctiptionStatus.None, Singleton.instance.user!!.subscribeStatus)
    }

    @Test
    fun minorUpdateOffersUpdateAndLater() {
        backend.latestVersionCode = BuildConfig.VERSION_CODE + 1
        val activity = splash()
        val dialog = updateDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=whats.app.chat.tracker.online", nextIntent(activity).dataString)

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        next(activity, PurchaseActivity::class.java)
        assertEquals(1, backend.users.size)
    }

    @Test
    fun majorUpdateOnlyOffersUpdate() {
        backend.minimumVersionCode = BuildConfig.VERSION_CODE + 1
        val activity = splash()
        val dialog = updateDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=whats.app.chat.tracker.online", nextIntent(activity).dataString)
        assertTrue(backend.users.isEmpty())
    }

    @Test
    fun storePurchaseIsReportedAndOpensMain() {
        BillingClient.recordPurchase(context, """{"orderId":"GPA.1","productId":"weekly","purchaseToken":"token-1","purchaseState":0}""")
        next(splash(), MainActivity::class.java)
        val user = backend.users.values.single()
        assertEquals("Weekly", user.subscribeStatus)
        assertEquals("GPA.1", user.orderId)
        assertEquals("token-1", user.purchaseToken)
    }

    @Test
    fun subscriptionWithoutStorePurchaseIsReportedAsNone() {
        user(SubsctiptionStatus.Monthly)
        next(splash(), PurchaseActivity::class.java)
        assertEquals("None", backend.users.values.single().subscribeStatus)
    }

    @Test
    fun knownSubscriptionAcknowledgesItsPurchase() {
        user(SubsctiptionStatus.Weekly)
        BillingClient.recordPurchase(context, """{"orderId":"GPA.2","productId":"weekly","purchaseToken":"token-2","purchaseState":0,"acknowledged":false}""")
        next(splash(), MainActivity::class.java)
        assertTrue(storePurchases().single().isAcknowledged)
    }

    @Test
    fun failedStartCallsShowTheError() {
        BillingClient.recordPurchase(context, """{"orderId":"GPA.3","productId":"weekly","purchaseToken":"token-3","purchaseState":0}""")
        for (path in listOf("version", "user", "user/subscription")) {
            backend.down.clear()
            backend.down += path
            ShadowToast.reset()
            splash()
            waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.generalServiceError) }
        }
    }

    @Test
    fun failedPushTokenUploadStillReachesThePurchaseScreen() {
        backend.down += "user/pushToken"
        next(splash(), PurchaseActivity::class.java)
    }
}
