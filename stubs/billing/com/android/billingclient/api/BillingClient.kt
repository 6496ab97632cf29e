// Stand-in for Google Play's billing library, which needs the Play Store and can't be had here.
// It connects with OK and answers unpaid: the purchase query gives no purchases and the purchase
// flow ends in USER_CANCELED, unless a test's own call to recordPurchase has put one in the store.
// The plans it sells are read from skus.json (stubs/billing) as the store's JSON.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class BillingClient private constructor(private val context: Context, private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(context, listener!!)
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val skus = JSONArray(javaClass.getResourceAsStream("/skus.json")!!.reader().readText())
        val details = (0 until skus.length()).map { SkuDetails(skus.getJSONObject(it).toString()) }
        listener.onSkuDetailsResponse(
            BillingResult(BillingResponseCode.OK),
            details.filter { it.sku in params.skusList && it.type == params.skuType }.toMutableList()
        )
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases(context))
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val bought = purchases(context).filter { params.skuDetails.sku in it.skus }
        if (bought.isEmpty())
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        else
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), bought.toMutableList())
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val stored = stored(context)
        for (i in 0 until stored.length())
            if (stored.getJSONObject(i).optString("purchaseToken") == params.purchaseToken)
                stored.getJSONObject(i).put("acknowledged", true)
        store(context).edit().putString(PURCHASES, stored.toString()).apply()
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    companion object {
        private const val PURCHASES = "purchases"

        fun newBuilder(context: Context) = Builder(context)

        // The store's record of this device's purchases, kept with the app's data
        private fun store(context: Context) =
            context.applicationContext.getSharedPreferences("billing-stand-in", Context.MODE_PRIVATE)

        private fun stored(context: Context) = JSONArray(store(context).getString(PURCHASES, "[]"))

        private fun purchases(context: Context): MutableList<Purchase> {
            val stored = stored(context)
            return (0 until stored.length()).map { Purchase(stored.getJSONObject(it).toString()) }.toMutableList()
        }

        // For tests only: what the store holds once this device has bought a plan
        fun recordPurchase(context: Context, originalJson: String) {
            val stored = stored(context).put(JSONObject(originalJson))
            store(context).edit().putString(PURCHASES, stored.toString()).apply()
        }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "") {
    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
