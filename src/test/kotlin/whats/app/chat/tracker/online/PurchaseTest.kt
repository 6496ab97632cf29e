package whats.app.chat.tracker.online

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import whats.app.chat.tracker.online.extra.Singleton

class PurchaseTest : AppTest() {
    private val dollar = Currency.getInstance("USD").symbol

    private fun purchaseScreen(): PurchaseActivity {
        user(SubsctiptionStatus.None)
        val activity = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
        waitFor { activity.mWeeklyPriceTv.text.isNotEmpty() }
        return activity
    }

    @Test
    fun sliderShowsTheWeeklyPriceOfEachPlan() {
        val activity = purchaseScreen()
        assertEquals(dollar + "4", activity.mWeeklyPriceTv.text.toString())
        assertEquals("Billed weekly\nat \$4.99", activity.mSubscriptionInfoTv.text.toString())

        activity.findViewById<TextView>(R.id.activityPurchase_tvBestPrice).performClick()
        assertEquals(dollar + "1", activity.mWeeklyPriceTv.text.toString())
        assertEquals("Billed yearly\nat \$79.99", activity.mSubscriptionInfoTv.text.toString())

        activity.mPriceSlider.value = 3.0F
        assertEquals(dollar + "2", activity.mWeeklyPriceTv.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.activityPurchase_tvMostPopular).visibility)

        activity.findViewById<TextView>(R.id.activityPurchase_tvShorterDuration).performClick()
        assertEquals(1.0F, activity.mPriceSlider.value)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activityPurchase_tvMostPopular).visibility)
    }

    @Test
    fun cancelledPurchaseStaysOnTheScreen() {
        val activity = purchaseScreen()
        activity.findViewById<View>(R.id.activityPurchase_btnContinue).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activityPurchase_clProgressBarContainer).visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("None", backend.users.values.single().subscribeStatus)
    }

    @Test
    fun completedPurchaseIsReportedAndOpensMain() {
        val activity = purchaseScreen()
        BillingClient.recordPurchase(context, """{"orderId":"GPA.3","productId":"monthly","purchaseToken":"token-3","purchaseState":0}""")
        activity.mPriceSlider.value = 2.0F
        activity.findViewById<View>(R.id.activityPurchase_btnContinue).performClick()
        next(activity, MainActivity::class.java)
        assertEquals("Monthly", backend.users.values.single().subscribeStatus)
        assertEquals(SubsctiptionStatus.Monthly, Singleton.instance.user!!.subscribeStatus)
    }

    @Test
    fun closeReloadsTheUserAndOpensMain() {
        val activity = purchaseScreen()
        activity.findViewById<View>(R.id.activityPurchase_btnClose).performClick()
        next(activity, MainActivity::class.java)
        assertEquals(backend.users.keys.single(), Singleton.instance.user!!.deviceId)
    }
}
