/*
 * Receives either a parsed result of type T or a server-reported ErrorResponse.
 */
package whats.app.chat.tracker.online.service

import com.quavovia.chatwatch.free.service.response.ErrorResponse

interface ServiceCallBack<T> {
    fun onSuccess(response: T)
    fun onInternalFailure(error: ErrorResponse)
}
