/*
 * Wraps NoticesApiService for callers, with each method forwarding one call and differing only in
 * how failures reach the caller. The session-based page fetch rethrows a wrapped exception, while
 * the other methods return null on error.
 */
package com.raltarel.parent.notices.repository

import com.raltarel.parent.notices.model.Notice
import com.raltarel.parent.notices.model.UpdateFavouriteStatusModel
import com.raltarel.parent.notices.model.UpdateNoticeViewStatusModel
import com.raltarel.parent.notices.network.NoticesApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import kotlin.coroutines.cancellation.CancellationException

class NoticesRepository(private val noticesApiService: NoticesApiService) : Repository {

    /**
     * This relies on the service's default flag, so the session headers come from ApiService, and
     * any exception yields null.
     */
    suspend fun getNotices(pageNo: Int, pageSize: Int): ApiResponse.Success<Array<Notice>>? {
        return try {
            noticesApiService.getNotices(pageNo, pageSize)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Session values are passed explicitly. Every failure other than cancellation is rethrown as "Invalid session id".
     */
    suspend fun getNotices(
        pageNo: Int, pageSize: Int, sessionId: Int,
        realClassStudentId: Int
    ): ApiResponse.Success<Array<Notice>> {
        try {
            return noticesApiService.getNotices(pageNo, pageSize, sessionId, realClassStudentId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw Exception("Invalid session id", e)
        }
    }


    /**
     * A null result means the request failed, and the session headers come from ApiService through
     * the service's default flag.
     */
    suspend fun updateNoticeViewStatus(updateNoticeViewStatusModel: UpdateNoticeViewStatusModel): ApiResponse.Success<Boolean>? {
        return try {
            noticesApiService.updateNoticeViewStatus(updateNoticeViewStatusModel)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * A null result means the request failed, and no session headers are sent for this call.
     */
    suspend fun updateNoticeFavouriteStatus(updateNoticeFavouriteStatusModel: UpdateFavouriteStatusModel): ApiResponse.Success<Boolean>? {
        return try {
            noticesApiService.updateNoticeFavouriteStatus(updateNoticeFavouriteStatusModel)
        } catch (exception: Exception) {
            null
        }
    }
}
