/*
 * Wraps the challans API call so callers get either the parsed list or a single kind of failure.
 * Coroutine cancellation passes through unchanged, while any other exception is logged and
 * rethrown under one fixed message.
 */
package com.raltarel.parent.challans.repository

import com.raltarel.parent.challans.model.Challan
import com.raltarel.parent.challans.network.ChallansApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

import java.util.ArrayList
import kotlin.coroutines.cancellation.CancellationException

class ChallanRepository(private val challansApiServices: ChallansApiServices) : Repository {

    suspend fun getChallans(
        sessionId: Int,
        realClassStudentId: Int
    ): ApiResponse.Success<ArrayList<Challan>> {
        try {
            return challansApiServices.getChallans(
                sessionId = sessionId,
                realClassStudentId = realClassStudentId
            )
        } catch (e: CancellationException) {
            // Rethrown as-is so cancelling the calling coroutine stays a cancellation and is not
            // reported as a failed fetch.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure, whether network or parsing, surfaces as this one message, with the
            // original as its cause.
            throw Exception("Invalid session id", e)
        }
    }

}
