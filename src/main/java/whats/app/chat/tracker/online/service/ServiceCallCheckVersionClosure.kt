/*
 * Turns the reply to a version-check request into a CheckVersionResponse for the caller, or into
 * error handling the user can see. A transport failure goes to ServiceCall.handleGeneralError, an
 * error reply goes to ServiceCall.handleInternalError, and any other outcome ends in a long
 * generic-error toast.
 */
package whats.app.chat.tracker.online.service

import android.content.Context
import android.widget.Toast
import com.quavovia.chatwatch.free.service.response.CTResponse
import com.quavovia.chatwatch.free.service.response.CheckVersionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import whats.app.chat.tracker.online.R

class ServiceCallCheckVersionClosure(private val callBack: ServiceCallBack<CheckVersionResponse>, private val context: Context) : Callback<CTResponse.Response<CheckVersionResponse>> {
    override fun onFailure(call: Call<CTResponse.Response<CheckVersionResponse>>, t: Throwable) {
        ServiceCall.handleGeneralError(context)
    }

    override fun onResponse(call: Call<CTResponse.Response<CheckVersionResponse>>, response: Response<CTResponse.Response<CheckVersionResponse>>) {
        if (response.body() != null && response.body()!!.data != null)
            callBack.onSuccess(response.body()!!.data!!)
        else if (response.errorBody() != null) {
            // An exception thrown while handling the error reply is caught here and replaced by
            // the same generic toast, so it does not propagate out of onResponse.
            try {
                ServiceCall.handleInternalError(context, response, callBack)
            } catch (exception: Exception) {
                // A successful reply whose body or data is null has no error body either, so it
                // also falls through to a toast instead of a callback.
                Toast.makeText(context, R.string.generalServiceError, Toast.LENGTH_LONG).show()
            }
        } else
            Toast.makeText(context, R.string.generalServiceError, Toast.LENGTH_LONG).show()
    }
}
