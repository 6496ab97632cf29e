/*
 * Runs the app's startup chain: a server version check, user creation, push-token registration, a
 * connection to Google Play Billing, a comparison of store subscriptions with the server's record,
 * and finally a choice of next screen. Each step starts only from a success callback of the step
 * before it, so the callback nesting, not onCreate, fixes the order. The steps share
 * Singleton.instance.user: createUser stores it, every subscription status change replaces it with
 * a fresh copy, and checkSubscription and startApplication read it with !!. The billingClient
 * field is built in setupBillingClient and used by checkSubscription.
 */
package whats.app.chat.tracker.online

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import com.quavovia.chatwatch.free.service.model.UserModel
import com.quavovia.chatwatch.free.service.response.CheckVersionResponse
import com.quavovia.chatwatch.free.service.response.ErrorResponse

import whats.app.chat.tracker.online.extra.Singleton
import whats.app.chat.tracker.online.service.ServiceCall
import whats.app.chat.tracker.online.service.ServiceCallBack

/**
 * Implementing PurchasesUpdatedListener lets the activity pass itself to setListener when the
 * billing client is built.
 */
class SplashActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Stays null until setupBillingClient runs, and the ?. calls on it skip their work while it is
     * null.
     */
    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // This is the only call onCreate makes after inflating the layout, so every later step,
        // and leaving this screen, depends on the server callbacks that follow.
        checkVersion()

    }


    /**
     * The branch depends on an exact, case-sensitive string match on response.update. For example,
     * "Major" shows the blocking dialog, while "major" or any other value falls to else and goes
     * straight to createUser.
     */
    private fun checkVersion() {
        ServiceCall.checkVersion(this, object : ServiceCallBack<CheckVersionResponse> {
            override fun onSuccess(response: CheckVersionResponse) {
                when (response.update) {
                    "Minor" -> showMinorUpdateAlert()
                    "Major" -> showMajorUpdateAlert()
                    else -> createUser()
                }
            }

            // On failure the chain stops here: no user is created and this activity opens no other
            // screen.
            override fun onInternalFailure(error: ErrorResponse) {
                ServiceCall.handleGeneralError(this@SplashActivity)
            }
        })
    }

    /**
     * Only this method first stores the user. setLanguage and setPushToken run only after the user
     * is set.
     */
    private fun createUser() {
        //Create new user
        ServiceCall.newUser(this@SplashActivity, object : ServiceCallBack<UserModel> {
            override fun onSuccess(response: UserModel) {
                // The user must be stored before billing starts, because checkSubscription and
                // startApplication dereference it with !!.
                Singleton.instance.user = response
                ServiceCall.setLanguage(this@SplashActivity)
                setPushToken()
            }

            override fun onInternalFailure(error: ErrorResponse) {
                ServiceCall.handleGeneralError(this@SplashActivity)
            }
        })
    }


    fun setPushToken() {
        ServiceCall.setPushToken(this, object : ServiceCallBack<Boolean> {
            override fun onSuccess(response: Boolean) {
                // Both callbacks lead to setupBillingClient, so the token result never decides
                // whether the subscription check runs.
                setupBillingClient()
            }

            // the token is sent again at each start, so the app goes on without it
            override fun onInternalFailure(error: ErrorResponse) {
                setupBillingClient()
            }
        })
    }

    /**
     * The dialog can't be dismissed and has only the update button, so this path never reaches
     * createUser. The user stays on the splash screen after leaving the store.
     */
    private fun showMajorUpdateAlert() {
        AlertDialog.Builder(this)
                .setMessage(getText(R.string.updateMessage))
                .setPositiveButton(getText(R.string.update)) { dialog, which -> openGooglePlay() }
                .setCancelable(false)
                .show()
    }


    private fun openGooglePlay() {
        val appPackageName = packageName
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    /**
     * Here "Later" continues the normal startup with createUser, the same path taken when no
     * update is reported. The update button leaves the chain as in the major case.
     */
    private fun showMinorUpdateAlert() {
        AlertDialog.Builder(this)
                .setMessage(getText(R.string.updateMessage))
                .setPositiveButton(getText(R.string.update)) { dialog, which -> openGooglePlay() }
                .setNegativeButton(getText(R.string.later)) { dialog, which -> createUser() }
                .setCancelable(false)
                .show()
    }

    /**
     * Because the listener is this activity, purchase updates go to onPurchasesUpdated. The
     * connection starts right after the client is built, and the subscription check waits for the
     * setup callback.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this).build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup response goes on to checkSubscription. Any other code is
                // printed and the chain ends, leaving the user on the splash screen.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    checkSubscription()
                    println("BILLING | startConnection | RESULT OK")
                } else {
                    println("BILLING | startConnection | RESULT: $billingResult")
                }
            }

            // A lost connection is printed only. No reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                println("BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }
        })
    }

    /**
     * Compares the subscriptions held by the store with the status saved on the server, in five
     * cases. A failed query shows a toast. Store purchases with server status None are reported to
     * the server by plan. Store purchases with a server plan are acknowledged if needed and the
     * app starts. No purchases with a server plan resets the server to None. No purchases with
     * None starts the app directly.
     */
    private fun checkSubscription() {
        // SkuType.SUBS limits the query to subscriptions, so one-time products never reach this
        // list.
        billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchasesList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchasesList.isNotEmpty()) {
                    // Only the server-side status decides between reporting and acknowledging. The
                    // plan the store reports is not compared with the server's plan when both
                    // exist.
                    when (Singleton.instance.user!!.subscribeStatus) {
                        SubsctiptionStatus.None -> {
                            for (purchase in purchasesList) {
                                // The plan comes from the last product id of the purchase. For
                                // example, skus ["monthly"] picks Monthly. A purchase whose last
                                // id matches none of the five names gets no call and so leads to
                                // no navigation.
                                when (purchase.skus.last()) {
                                    "weekly" -> {
                                        // Sends the order id, token and raw purchase JSON with the
                                        // plan. On success it fetches the user again rather than
                                        // changing the cached one, so startApplication routes by
                                        // the status the server now holds. The four branches below
                                        // repeat this sequence with their own plan.
                                        ServiceCall.setSubscriptionStatus(
                                            this,
                                            SubsctiptionStatus.Weekly,
                                            purchase.orderId,
                                            purchase.purchaseToken,
                                            purchase.originalJson,
                                            object : ServiceCallBack<Boolean> {
                                                override fun onSuccess(response: Boolean) {
                                                    ServiceCall.getUser(
                                                        this@SplashActivity,
                                                        object : ServiceCallBack<UserModel> {
                                                            override fun onSuccess(response: UserModel) {
                                                               // The refreshed user replaces the one from
                                                               // createUser. If the server now records a plan,
                                                               // startApplication opens MainActivity.
                                                               Singleton.instance.user = response
                                                               startApplication()
                                                            }

                                                            override fun onInternalFailure(error: ErrorResponse) {
                                                                ServiceCall.handleGeneralError(this@SplashActivity)
                                                            }

                                                        })

                                                }

                                                // If recording the plan fails, the user is not
                                                // refetched and no screen is opened from this
                                                // activity.
                                                override fun onInternalFailure(error: ErrorResponse) {
                                                    ServiceCall.handleGeneralError(this@SplashActivity)
                                                }
                                            })

                                    }
                                    "monthly" -> {
                                        // Same update-then-refetch sequence as the weekly branch,
                                        // recording Monthly.
                                        ServiceCall.setSubscriptionStatus(
                                            this,
                                            SubsctiptionStatus.Monthly,
                                            purchase.orderId,
                                            purchase.purchaseToken,
                                            purchase.originalJson,
                                            object : ServiceCallBack<Boolean> {
                                                override fun onSuccess(response: Boolean) {
                                                    ServiceCall.getUser(
                                                        this@SplashActivity,
                                                        object : ServiceCallBack<UserModel> {
                                                            override fun onSuccess(response: UserModel) {
                                                                Singleton.instance.user = response
                                                                startApplication()
                                                            }

                                                            override fun onInternalFailure(error: ErrorResponse) {
                                                                ServiceCall.handleGeneralError(this@SplashActivity)
                                                            }

                                                        })

                                                }

                                                override fun onInternalFailure(error: ErrorResponse) {
                                                    ServiceCall.handleGeneralError(this@SplashActivity)
                                                }
                                            })

                                    }
                                    "quarterly" -> {
                                        // Same sequence, recording Quarterly.
                                        ServiceCall.setSubscriptionStatus(
                                            this,
                                            SubsctiptionStatus.Quarterly,
                                            purchase.orderId,
                                            purchase.purchaseToken,
                                            purchase.originalJson,
                                            object : ServiceCallBack<Boolean> {
                                                override fun onSuccess(response: Boolean) {
                                                    ServiceCall.getUser(
                                                        this@SplashActivity,
                                                        object : ServiceCallBack<UserModel> {
                                                            override fun onSuccess(response: UserModel) {
                                                                Singleton.instance.user = response
                                                                startApplication()
                                                            }

                                                            override fun onInternalFailure(error: ErrorResponse) {
                                                                ServiceCall.handleGeneralError(this@SplashActivity)
                                                            }

                                                        })

                                                }

                                                override fun onInternalFailure(error: ErrorResponse) {
                                                    ServiceCall.handleGeneralError(this@SplashActivity)
                                                }
                                            })

                                    }
                                    "sixmonth" -> {
                                        // Same sequence, recording SixMonth.
                                        ServiceCall.setSubscriptionStatus(
                                            this,
                                            SubsctiptionStatus.SixMonth,
                                            purchase.orderId,
                                            purchase.purchaseToken,
                                            purchase.originalJson,
                                            object : ServiceCallBack<Boolean> {
                                                override fun onSuccess(response: Boolean) {
                                                    ServiceCall.getUser(
                                                        this@SplashActivity,
                                                        object : ServiceCallBack<UserModel> {
                                                            override fun onSuccess(response: UserModel) {
                                                                Singleton.instance.user = response
                                                                startApplication()
                                                            }

                                                            override fun onInternalFailure(error: ErrorResponse) {
                                                                ServiceCall.handleGeneralError(this@SplashActivity)
                                                            }

                                                        })

                                                }

                                                override fun onInternalFailure(error: ErrorResponse) {
                                                    ServiceCall.handleGeneralError(this@SplashActivity)
                                                }
                                            })

                                    }
                                    "yearly" -> {
                                        // Same sequence, recording Yearly.
                                        ServiceCall.setSubscriptionStatus(
                                            this,
                                            SubsctiptionStatus.Yearly,
                                            purchase.orderId,
                                            purchase.purchaseToken,
                                            purchase.originalJson,
                                            object : ServiceCallBack<Boolean> {
                                                override fun onSuccess(response: Boolean) {
                                                    ServiceCall.getUser(
                                                        this@SplashActivity,
                                                        object : ServiceCallBack<UserModel> {
                                                            override fun onSuccess(response: UserModel) {
                                                                Singleton.instance.user = response
                                                                // With several purchases in the list, each matching
                                                                // purchase runs its own sequence, and each success
                                                                // reaches startApplication separately.
                                                                startApplication()
                                                            }

                                                            override fun onInternalFailure(error: ErrorResponse) {
                                                                ServiceCall.handleGeneralError(this@SplashActivity)
                                                            }

                                                        })

                                                }

                                                override fun onInternalFailure(error: ErrorResponse) {
                                                    ServiceCall.handleGeneralError(this@SplashActivity)
                                                }
                                            })

                                    }
                                }
                            }
                        }
                        else -> {
                            //Check Acknowledge
                            for (purchase in purchasesList) {
                                // Only finished purchases not yet acknowledged are sent. Pending
                                // purchases and ones already acknowledged are skipped.
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                    // The acknowledgement callback is empty, so its result is not
                                    // checked and does not delay startup.
                                    billingClient?.acknowledgePurchase(
                                        acknowledgePurchaseParams.build()
                                    ) {
                                    }
                                }
                            }
                            // Runs once after the loop, right after the acknowledgement requests
                            // are sent and without waiting for their results. The server status is
                            // not None here, so this opens MainActivity.
                            startApplication()

                        }
                    }



                } else {
                    // The store holds no subscription but the server still records a plan, so the
                    // server is set back to None. The order id, token and JSON are sent as null.
                    if (Singleton.instance.user!!.subscribeStatus != SubsctiptionStatus.None) {
                        ServiceCall.setSubscriptionStatus(
                                this,
                                SubsctiptionStatus.None,
                                null,
                                null,
                                null,
                                object : ServiceCallBack<Boolean> {
                                    override fun onSuccess(response: Boolean) {
                                        // Refetching makes the cached status None, so
                                        // startApplication then opens PurchaseActivity.
                                        ServiceCall.getUser(
                                            this@SplashActivity,
                                            object : ServiceCallBack<UserModel> {
                                                override fun onSuccess(response: UserModel) {
                                                    Singleton.instance.user = response
                                                    startApplication()
                                                }

                                                override fun onInternalFailure(error: ErrorResponse) {
                                                    ServiceCall.handleGeneralError(this@SplashActivity)
                                                }

                                            })
                                    }

                                    override fun onInternalFailure(error: ErrorResponse) {
                                        ServiceCall.handleGeneralError(this@SplashActivity)
                                    }
                                }
                        )
                    } else {
                        // Both sides agree there is no subscription, so this leads to
                        // PurchaseActivity.
                        startApplication()
                    }
                }
            } else {
                // A failed purchase query shows only a short toast. No screen is opened, so the
                // user stays on the splash screen.
                Toast.makeText(
                    this@SplashActivity,
                    getString(R.string.generalServiceError),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

    }

    /**
     * Required by PurchasesUpdatedListener. The body is empty, so purchase updates delivered to
     * this activity change nothing here.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

    }

    /**
     * Routes by the cached status: None opens PurchaseActivity, and any plan opens MainActivity.
     * Both branches call finish so Back does not return to the splash screen. It reads the user
     * with !!, so it must only run after createUser has stored one.
     */
    fun startApplication() {
        when (Singleton.instance.user!!.subscribeStatus) {
            SubsctiptionStatus.None -> {
                startActivity(Intent(this, PurchaseActivity::class.java))
                finish()
            }
            else -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }


}
