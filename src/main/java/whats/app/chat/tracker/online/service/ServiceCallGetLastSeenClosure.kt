/*
 * Requests a history list but hands the caller a single HistoryModel: the newest-first assumption
 * is not checked, and the first list element is simply taken. An empty list still counts as
 * success. An error reply goes to ServiceCall.handleInternalError, and a transport failure goes to
 * ServiceCall.handleGeneralError.
 */
package whats.app.chat.tracker.online.service

import android.content.Context
import com.quavovia.chatwatch.free.service.model.HistoryModel
import com.quavovia.chatwatch.free.service.response.CTResponse
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceCallGetLastSeenClosure(private val callBack: ServiceCallBack<HistoryModel>, private val context: Context) : Callback<CTResponse.Response<ArrayList<HistoryModel>>> {
    override fun onFailure(call: Call<CTResponse.Response<ArrayList<HistoryModel>>>, t: Throwable) {
        ServiceCall.handleGeneralError(context)
    }

    override fun onResponse(call: Call<CTResponse.Response<ArrayList<HistoryModel>>>, response: Response<CTResponse.Response<ArrayList<HistoryModel>>>) {
        if (response.body() != null && response.body()!!.data != null) {
            // An empty history yields a blank model instead of an error
            if (!response.body()!!.data!!.isEmpty())
                // Only element 0 is used; for a list of three entries, the caller receives the
                // first one and the other two are ignored.
                callBack.onSuccess(response.body()!!.data!!.first())
            else
                callBack.onSuccess(HistoryModel())
        } else if (response.errorBody() != null)
            ServiceCall.handleInternalError(context, response, callBack)
    }
}
