package whats.app.chat.tracker.online.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import com.quavovia.chatwatch.free.service.model.HistoryModel
import com.quavovia.chatwatch.free.service.model.UserModel
import com.quavovia.chatwatch.free.service.response.CheckVersionResponse
import com.quavovia.chatwatch.free.service.response.ErrorResponse
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.UUID
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import whats.app.chat.tracker.online.BuildConfig
import whats.app.chat.tracker.online.R
import whats.app.chat.tracker.online.extra.getDeviceName
import whats.app.chat.tracker.online.extra.toISO8601String
import whats.app.chat.tracker.online.service.request.SupportRequest

object ServiceCall {

    // The back end's address: the one setting that points the app at a server
    var baseUrl: String = "https://api.sample-app.example/"
        set(value) {
            field = value
            service = null
        }

    private var service: ServiceInterface? = null

    // answers come back on the main thread, as on a device
    private fun service(): ServiceInterface = service ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(ServiceInterface::class.java)
        .also { service = it }

    // the id of this install, by which the back end knows the user
    private fun deviceId(context: Context): String {
        val preferences = context.getSharedPreferences("ServiceCall", Context.MODE_PRIVATE)
        return preferences.getString("deviceId", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("deviceId", it).apply()
        }
    }

    fun checkVersion(context: Context, callBack: ServiceCallBack<CheckVersionResponse>) {
        service().checkVersion(BuildConfig.VERSION_CODE).enqueue(ServiceCallCheckVersionClosure(callBack, context))
    }

    fun newUser(context: Context, callBack: ServiceCallBack<UserModel>) {
        service().newUser(deviceId(context), hashMapOf("deviceName" to String.getDeviceName()))
            .enqueue(ServiceCallNewUserClosure(callBack, context))
    }

    fun getUser(context: Context, callBack: ServiceCallBack<UserModel>) {
        service().getUser(deviceId(context)).enqueue(ServiceCallGetUserClosure(callBack, context))
    }

    fun setLanguage(context: Context) {
        service().setLanguage(deviceId(context), hashMapOf("language" to Locale.getDefault().language))
            .enqueue(ServiceCallSetLanguageClosure())
    }

    fun setPushToken(context: Context, callBack: ServiceCallBack<Boolean>) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful)
                service().setPushToken(deviceId(context), hashMapOf("pushToken" to task.result))
                    .enqueue(ServiceCallSetSubscriptionStatusClosure(callBack, context))
            else
                handleGeneralError(context)
        }
    }

    fun setSubscriptionStatus(context: Context, status: SubsctiptionStatus, orderId: String?, purchaseToken: String?, originalJson: String?, callBack: ServiceCallBack<Boolean>) {
        service().setSubscriptionStatus(deviceId(context), hashMapOf(
            "subscribeStatus" to status.name,
            "orderId" to orderId,
            "purchaseToken" to purchaseToken,
            "originalJson" to originalJson
        )).enqueue(ServiceCallSetSubscriptionStatusClosure(callBack, context))
    }

    fun addSupportMessage(context: Context, mailAddress: String, message: String, callBack: ServiceCallBack<Boolean>) {
        val request = SupportRequest().apply {
            mailAdress = mailAddress
            description = message
        }
        service().addSupportMessage(deviceId(context), request).enqueue(ServiceCallSetSubscriptionStatusClosure(callBack, context))
    }

    fun addNumber(context: Context, nickName: String, phoneNumber: String, callBack: ServiceCallBack<UserModel>) {
        service().addNumber(deviceId(context), hashMapOf("nickName" to nickName, "phoneNumber" to phoneNumber))
            .enqueue(ServiceCallGetUserClosure(callBack, context))
    }

    fun removeNumber(context: Context, id: Long, callBack: ServiceCallBack<UserModel>) {
        service().removeNumber(deviceId(context), id).enqueue(ServiceCallRemoveNumberClosure(context, callBack))
    }

    fun changeOfflineNotificationStatus(context: Context, id: Long, enable: Boolean, callBack: ServiceCallBack<Boolean>) {
        service().changeNotificationStatus(deviceId(context), id, "offlinePush", hashMapOf("enable" to enable))
            .enqueue(ServiceCallSetSubscriptionStatusClosure(callBack, context))
    }

    fun changeOnlineNotificationStatus(context: Context, id: Long, enable: Boolean, callBack: ServiceCallBack<Boolean>) {
        service().changeNotificationStatus(deviceId(context), id, "onlinePush", hashMapOf("enable" to enable))
            .enqueue(ServiceCallSetSubscriptionStatusClosure(callBack, context))
    }

    fun getHistory(context: Context, id: Long, callBack: ServiceCallBack<ArrayList<HistoryModel>>) {
        service().getHistory(deviceId(context), id, null, null).enqueue(ServiceCallGetHistoryClosure(callBack, context))
    }

    fun getFilteredHistory(context: Context, id: Long, startDate: Date, endDate: Date, callBack: ServiceCallBack<ArrayList<HistoryModel>>) {
        service().getHistory(deviceId(context), id, startDate.toISO8601String(), endDate.toISO8601String())
            .enqueue(ServiceCallGetFilteredHistoryClosure(callBack, context))
    }

    fun getLastSeen(context: Context, id: Long, callBack: ServiceCallBack<HistoryModel>) {
        service().getHistory(deviceId(context), id, null, null).enqueue(ServiceCallGetLastSeenClosure(callBack, context))
    }

    fun handleGeneralError(context: Context) {
        Toast.makeText(context, R.string.generalServiceError, Toast.LENGTH_LONG).show()
    }

    // an error answer's body holds the back end's errors; an empty or non-JSON one is reported with none
    fun <T> handleInternalError(context: Context, response: Response<*>, callBack: ServiceCallBack<T>) {
        val error = try {
            Gson().fromJson(response.errorBody()!!.charStream(), ErrorResponse::class.java)
        } catch (exception: JsonParseException) {
            null
        }
        callBack.onInternalFailure(error ?: ErrorResponse())
    }
}
