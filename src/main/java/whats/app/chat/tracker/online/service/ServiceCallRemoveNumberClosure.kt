/*
 * Chains two requests: a Boolean removal reply triggers ServiceCall.getUser, so the caller's
 * UserModel callback receives the refreshed user rather than the removal result. Errors from the
 * removal are routed the same way as in the other callbacks.
 */
package whats.app.chat.tracker.online.service

import android.content.Context
import com.quavovia.chatwatch.free.service.model.UserModel
import com.quavovia.chatwatch.free.service.response.CTResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor takes context first and callBack second, the reverse of the other callbacks in
 * this package.
 */
class ServiceCallRemoveNumberClosure(private val context: Context, private val callBack: ServiceCallBack<UserModel>) : Callback<CTResponse.Response<Boolean>> {
    override fun onFailure(call: Call<CTResponse.Response<Boolean>>, t: Throwable) {
        ServiceCall.handleGeneralError(context)
    }

    override fun onResponse(call: Call<CTResponse.Response<Boolean>>, response: Response<CTResponse.Response<Boolean>>) {
        // After a successful removal the updated user is fetched again
        if (response.body() != null && response.body()!!.data != null)
            // The Boolean value itself is not read; any non-null data, including false, leads to
            // the refetch.
            ServiceCall.getUser(context, callBack)
        else if (response.errorBody() != null)
            ServiceCall.handleInternalError(context, response, callBack)
    }
}
