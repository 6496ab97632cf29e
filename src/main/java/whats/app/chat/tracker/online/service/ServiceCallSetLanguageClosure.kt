/*
 * Accepts the reply to a language update and deliberately does nothing, ignoring both success and
 * failure and holding no context or callback.
 */
package whats.app.chat.tracker.online.service

import com.quavovia.chatwatch.free.service.response.CTResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceCallSetLanguageClosure : Callback<CTResponse.Response<Boolean>> {
    override fun onFailure(call: Call<CTResponse.Response<Boolean>>, t: Throwable) {}

    override fun onResponse(call: Call<CTResponse.Response<Boolean>>, response: Response<CTResponse.Response<Boolean>>) {}
}
