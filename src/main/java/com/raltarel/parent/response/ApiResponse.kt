/*
 * Models a call's outcome as Success with code, message and data, or as Failure or NoInternet,
 * each carrying an Error.
 */
package com.raltarel.parent.response

import com.google.gson.annotations.SerializedName

sealed class ApiResponse<out T> {
    data class Success<out T : Any>(
        @SerializedName("response_code")
        val responseCode: Int,
        val message: String,
        val data: T,
    ) : ApiResponse<T>()

    data class Failure<out T>(
        val error: Error,
    ) : ApiResponse<T>()

    /**
     * Typed as Nothing, so it fits any ApiResponse<T>.
     */
    data class NoInternet(
        val error: Error,
    ) : ApiResponse<Nothing>()
}
