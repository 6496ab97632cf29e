// Part of the billing stand-in (see BillingClient.kt): a purchase read from the store's JSON.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val orderId: String? = json.optString("orderId").ifEmpty { null }
    val purchaseToken: String = json.optString("purchaseToken")
    val skus: ArrayList<String> = arrayListOf(json.optString("productId"))
    // the store's JSON says 4 for a pending purchase
    val purchaseState: Int = if (json.optInt("purchaseState") == 4) PurchaseState.PENDING else PurchaseState.PURCHASED
    val isAcknowledged: Boolean = json.optBoolean("acknowledged")
}
