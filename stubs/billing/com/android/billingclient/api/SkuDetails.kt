// Part of the billing stand-in (see BillingClient.kt): a plan read from the store's JSON.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String = json.optString("productId")
    val type: String = json.optString("type")
    val price: String = json.optString("price")
    val priceAmountMicros: Long = json.optLong("price_amount_micros")
    val priceCurrencyCode: String = json.optString("price_currency_code")
}
