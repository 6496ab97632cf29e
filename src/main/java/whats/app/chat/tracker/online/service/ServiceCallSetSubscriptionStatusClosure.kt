/*
 * Reports the server's Boolean answer to a subscription-status update back to the caller. Replies
 * with error bodies go to ServiceCall.handleInternalError, and transport failures go to
 * ServiceCall.handleGeneralError.
 */
package whats.app.chat.tracker.online.service

import android.content.Context
import com.quavovia.chatwatch.free.service.response.CTResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceCallSetSubscriptionStatusClosure(private val callBack: ServiceCallBack<Boolean>, private val context: Context) : Callback<CTResponse.Response<Boolean>> {
    override fun onFailure(call: Call<CTResponse.Response<Boolean>>, t: Throwable) {
        ServiceCall.handleGeneralError(context)
    }

    override fun onResponse(call: Call<CTResponse.Response<Boolean>>, response: Response<CTResponse.Response<Boolean>>) {
        if (response.body() != null && response.body()!!.data != null)
            // The unwrapped Boolean is passed on as is, so the caller sees false as a successful
            // reply rather than an error.
            callBack.onSuccess(response.body()!!.data!!)
        else if (response.errorBody() != null)
            ServiceCall.handleInternalError(context, response, callBack)
    }
}
