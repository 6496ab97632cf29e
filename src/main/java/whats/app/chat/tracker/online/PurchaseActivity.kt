/*
 * Shows a subscription paywall where a five-step slider picks one of five subscription products
 * and shows its price per week, and a button buys the picked product through Google Play Billing.
 * onCreate builds the billing client, whose connection callback loads product details into
 * skuDetailList; the slider listener and purchase() read that list, so they do nothing until it
 * has loaded. Play Billing reports finished purchases to onPurchasesUpdated, which sends each one
 * to the backend, reloads the user into Singleton and then opens MainActivity. The close button
 * takes the same user-reload path without buying anything.
 */
package whats.app.chat.tracker.online

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.bumptech.glide.Glide
import com.google.android.material.slider.Slider
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import com.quavovia.chatwatch.free.service.model.UserModel
import com.quavovia.chatwatch.free.service.response.ErrorResponse

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency

import whats.app.chat.tracker.online.extra.Singleton
import whats.app.chat.tracker.online.service.ServiceCall
import whats.app.chat.tracker.online.service.ServiceCallBack

class PurchaseActivity : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Null until setupBillingClient runs; it also acts as the PurchasesUpdatedListener target, so
     * purchase results come back to this activity.
     */
    private var billingClient: BillingClient? = null
    lateinit var mSubscriptionInfoContainerCv: CardView
    /**
     * Null until querySkuDetailsAsync succeeds. While it is null, slider moves and the continue
     * button do nothing.
     */
    private var skuDetailList: MutableList<SkuDetails>? = null
    lateinit var mWeeklyPriceTv: TextView
    lateinit var mPriceSlider: Slider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)

        mWeeklyPriceTv = findViewById(R.id.activityPurchase_tvWeeklyPrice)
        mSubscriptionInfoContainerCv =
            findViewById(R.id.activityPurchase_cvSubscriptionInfoContainer)
        mSubscriptionInfoTv = findViewById(R.id.activityPurchase_tvSubscriptionInfo)
        mPriceSlider = findViewById(R.id.activityPurchase_sliderPrice)

        // Runs after the views are bound because the billing callbacks write into mWeeklyPriceTv
        // and mSubscriptionInfoTv.
        setupBillingClient()

        // Setting the slider value fires the change listener below, so these shortcuts refresh the
        // price text the same way a drag does.
        findViewById<TextView>(R.id.activityPurchase_tvBestPrice).setOnClickListener {
            mPriceSlider.value = 5.0F
        }

        findViewById<TextView>(R.id.activityPurchase_tvShorterDuration).setOnClickListener {
            mPriceSlider.value = 1.0F
        }

        Glide.with(this).load(R.raw.checkout_slow)
            .into(findViewById<ImageView>(R.id.activityPurchase_ivAnimation))

        // Each divisor turns the period price in micros into a price per week
        mPriceSlider.addOnChangeListener { slider, value, fromUser ->
            findViewById<ImageView>(R.id.activityPurchase_ivStar).visibility = View.GONE
            findViewById<TextView>(R.id.activityPurchase_tvMostPopular).visibility = View.GONE
            // Slider steps 1 to 5 map to weekly, monthly, quarterly, sixmonth and yearly.
            // DecimalFormat("#") with RoundingMode.DOWN drops the fractional part. For example, a
            // yearly price of 129,990,000 micros gives 129990000 / 52000000 = 2.4998, which shows
            // as the currency symbol followed by "2".
            when (value.toDouble()) {
                5.0 -> skuDetailList?.first { q -> q.sku == "yearly" }?.let {
                    DecimalFormat("#").run {
                        roundingMode = RoundingMode.DOWN
                        this
                    }.format((it.priceAmountMicros / 52000000.0)).let { weeklyPrice ->
                        mWeeklyPriceTv.text = Currency.getInstance(it.priceCurrencyCode).symbol + weeklyPrice
                        mSubscriptionInfoContainerCv.visibility = View.VISIBLE
                        mSubscriptionInfoTv.text = "Billed yearly\nat ${it.price}"
                    }
                }
                4.0 -> skuDetailList?.first { q -> q.sku == "sixmonth" }?.let {
                    DecimalFormat("#").run {
                        roundingMode = RoundingMode.DOWN
                        this
                    }.format((it.priceAmountMicros / 26000000.0)).let { weeklyPrice ->
                        mWeeklyPriceTv.text = Currency.getInstance(it.priceCurrencyCode).symbol + weeklyPrice
                        mSubscriptionInfoContainerCv.visibility = View.VISIBLE
                        mSubscriptionInfoTv.text = "Billed semi annually\nat ${it.price}"
                    }
                }
                // Only the quarterly step shows the star and the "most popular" label again, after
                // the listener hid them at the top for every step.
                3.0 -> {
                    skuDetailList?.first { q -> q.sku == "quarterly" }?.let {
                        DecimalFormat("#").run {
                            roundingMode = RoundingMode.DOWN
                            this
                        }.format((it.priceAmountMicros / 12000000.0)).let { weeklyPrice ->
                            mWeeklyPriceTv.text = Currency.getInstance(it.priceCurrencyCode).symbol + weeklyPrice
                            mSubscriptionInfoContainerCv.visibility = View.VISIBLE
                            mSubscriptionInfoTv.text = "Billed quarterly\nat ${it.price}"
                        }
                    }
                    findViewById<ImageView>(R.id.activityPurchase_ivStar).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.activityPurchase_tvMostPopular).visibility =
                        View.VISIBLE
                }
                2.0 -> skuDetailList?.first { q -> q.sku == "monthly" }?.let {
                    DecimalFormat("#").run {
                        roundingMode = RoundingMode.DOWN
                        this
                    }.format((it.priceAmountMicros / 4000000.0)).let { weeklyPrice ->
                        mWeeklyPriceTv.text = Currency.getInstance(it.priceCurrencyCode).symbol + weeklyPrice
                        mSubscriptionInfoContainerCv.visibility = View.VISIBLE
                        mSubscriptionInfoTv.text = "Billed monthly\nat ${it.price}"
                    }
                }

                1.0 -> skuDetailList?.first { q -> q.sku == "weekly" }?.let {
                    DecimalFormat("#").run {
                        roundingMode = RoundingMode.DOWN
                        this
                    }.format((it.priceAmountMicros / 1000000.0)).let { weeklyPrice ->
                        mWeeklyPriceTv.text = Currency.getInstance(it.priceCurrencyCode).symbol + weeklyPrice
                        mSubscriptionInfoContainerCv.visibility = View.VISIBLE
                        mSubscriptionInfoTv.text = "Billed weekly\nat ${it.price}"
                    }
                }
            }

        }

        // The step-to-product mapping here must match the one in the slider listener, or the price
        // shown would not be the product bought.
        findViewById<Button>(R.id.activityPurchase_btnContinue).setOnClickListener {
            when (mPriceSlider.value) {
                1.0F -> purchase("weekly")
                2.0F -> purchase("monthly")
                3.0F -> purchase("quarterly")
                4.0F -> purchase("sixmonth")
                5.0F -> purchase("yearly")
            }
        }
        // The next screen opens only after the user is reloaded into Singleton. If that request
        // fails, the callback is empty and the activity stays open.
        findViewById<ImageView>(R.id.activityPurchase_btnClose).setOnClickListener {
            ServiceCall.getUser(this,
                object : ServiceCallBack<UserModel> {
                    override fun onSuccess(response: UserModel) {
                        Singleton.instance.user = response
                        Intent(this@PurchaseActivity, MainActivity::class.java).let {
                            startActivity(it)
                        }
                        finish()
                    }

                    override fun onInternalFailure(error: ErrorResponse) {
                    }
                }
            )
        }
    }

    /**
     * Looks the product up by id in the loaded details. If the details are not loaded or no id
     * matches, no progress overlay appears and no billing flow starts.
     */
    private fun purchase(sku: String) {
        skuDetailList?.forEach {
            if (it.sku == sku) {
                startProgress()
                BillingFlowParams.newBuilder().setSkuDetails(it).build().also { bf ->
                    billingClient?.launchBillingFlow(this, bf)
                }
            }
        }
    }

    lateinit var mSubscriptionInfoTv: TextView
    /**
     * enablePendingPurchases must be called before build(). A disconnect is only logged, and no
     * reconnect is attempted in this class.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Product details are requested only after setup reports OK. Any other result is just
        // printed, which leaves skuDetailList null.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadSubs()
                } else println("BILLING | startConnection | RESULT: $billingResult")
            }

            override fun onBillingServiceDisconnected() {
                println("BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }
        })
    }

    /**
     * billingResult is not inspected. Each purchase in the list is forwarded to the backend
     * whatever the response code.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        purchases?.forEach {
            // The status comes from the last product id on the purchase. An id outside the five
            // known ones maps to SubsctiptionStatus.None.
            val sku = when (it.skus.last()) {
                "yearly" -> SubsctiptionStatus.Yearly
                "weekly" -> SubsctiptionStatus.Weekly
                "quarterly" -> SubsctiptionStatus.Quarterly
                "sixmonth" -> SubsctiptionStatus.SixMonth
                "monthly" -> SubsctiptionStatus.Monthly
                else -> SubsctiptionStatus.None
            }
            // Sends the order id, token and raw JSON to the backend. Only after it answers success
            // is the user reloaded and MainActivity opened.
            ServiceCall.setSubscriptionStatus(this,
                sku,
                it.orderId,
                it.purchaseToken,
                it.originalJson,
                object : ServiceCallBack<Boolean> {
                    override fun onSuccess(response: Boolean) {
                        ServiceCall.getUser(this@PurchaseActivity,
                            object : ServiceCallBack<UserModel> {
                                override fun onSuccess(response: UserModel) {
                                    Singleton.instance.user = response
                                    Intent(this@PurchaseActivity, MainActivity::class.java).let {
                                        startActivity(it)
                                    }
                                    finish()
                                }

                                override fun onInternalFailure(error: ErrorResponse) {
                                }
                            })
                    }

                    // A backend failure does nothing, so the progress overlay stays visible.
                    override fun onInternalFailure(error: ErrorResponse) {
                    }
                })
        }
        // The overlay is hidden only when no purchase list arrives. On the success path it stays
        // visible until finish() closes the activity.
        if (purchases == null) {
            stopProgress()
        }
    }

    /**
     * Requests details for all five subscription ids in one query.
     */
    private fun loadSubs() {
        if (billingClient?.isReady == true) {

            SkuDetailsParams.newBuilder()
                .setSkusList(listOf("weekly", "monthly", "quarterly", "sixmonth", "yearly"))
                .setType(BillingClient.SkuType.SUBS)
                .build().also {
                    // The callback may run off the main thread, so the list is stored directly but
                    // the view updates are wrapped in runOnUiThread.
                    billingClient?.querySkuDetailsAsync(it) { billingResult, mutableList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            skuDetailList = mutableList

                            // Fills in the weekly product's price as the initial display, using
                            // the same divide-by-1,000,000 rounding as slider step 1. The println
                            // after ?: runs only when the returned list itself is null.
                            mutableList?.first { q -> q.sku == "weekly" }?.let {
                                runOnUiThread {
                                    DecimalFormat("#").run {
                                        roundingMode = RoundingMode.DOWN
                                        this
                                    }.format((it.priceAmountMicros / 1000000.0)).let { weeklyPrice ->
                                        mWeeklyPriceTv.text = Currency.getInstance(it.priceCurrencyCode).symbol + weeklyPrice
                                        mSubscriptionInfoContainerCv.visibility = View.VISIBLE
                                        mSubscriptionInfoTv.text = "Billed weekly\nat ${it.price}"
                                    }
                                }
                            } ?: println("Can't querySkuDetailsAsync, responseCode: $billingResult")
                        } else println("Can't querySkuDetailsAsync, responseCode: $billingResult")
                    }
                }
        } else println("Billing Client not ready")
    }

    /**
     * Shows the overlay that covers the screen while a billing flow is in progress. stopProgress
     * hides it again.
     */
    private fun startProgress() {
        findViewById<ConstraintLayout>(R.id.activityPurchase_clProgressBarContainer).visibility =
            View.VISIBLE
    }

    private fun stopProgress() {
        findViewById<ConstraintLayout>(R.id.activityPurchase_clProgressBarContainer).visibility =
            View.GONE
    }
}
