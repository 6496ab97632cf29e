/*
 * Forwards the UserModel returned by a user-creation request to the caller. The error paths match
 * the other callbacks: ServiceCall.handleInternalError for replies with an error body, and
 * ServiceCall.handleGeneralError for transport failures.
 */
package whats.app.chat.tracker.online.service

import android.content.Context
import com.quavovia.chatwatch.free.service.model.UserModel
import com.quavovia.chatwatch.free.service.response.CTResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceCallNewUserClosure(private val callBack: ServiceCallBack<UserModel>, private val context: Context) : Callback<CTResponse.Response<UserModel>> {
    override fun onFailure(call: Call<CTResponse.Response<UserModel>>, t: Throwable) {
        ServiceCall.handleGeneralError(context)
    }

    override fun onResponse(call: Call<CTResponse.Response<UserModel>>, response: Response<CTResponse.Response<UserModel>>) {
        if (response.body() != null && response.body()!!.data != null)
            callBack.onSuccess(response.body()!!.data!!)
        else if (response.errorBody() != null)
            // The callback is passed along so the error handler can report back to the same
            // caller.
            ServiceCall.handleInternalError(context, response, callBack)
    }
}
