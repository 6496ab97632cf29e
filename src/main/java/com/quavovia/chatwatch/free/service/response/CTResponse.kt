/*
 * Groups a generic response wrapper that pairs data with errors, plus the immutable error and
 * error-code types it uses.
 */
package com.quavovia.chatwatch.free.service.response

class CTResponse {
    data class Response<T>(val data: T, val errors: List<Error>)
    data class Error(val code: ErrorCode, val message: String)
    data class ErrorCode(val key: String, val type: String)
}
