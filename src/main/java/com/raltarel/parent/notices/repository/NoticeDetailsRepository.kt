package com.raltarel.parent.notices.repository

import com.raltarel.parent.notices.model.NoticeDetails
import com.raltarel.parent.notices.network.NoticesApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import kotlin.coroutines.cancellation.CancellationException

class NoticeDetailsRepository(private val noticesApiService: NoticesApiService) : Repository {

    /**
     * Every failure, whether network, HTTP or parsing, surfaces as this single message, with the
     * original exception as its cause. Cancellation passes through.
     */
    suspend fun getNoticeDetails(noticeId: Int): ApiResponse.Success<NoticeDetails> {
        return try {
            noticesApiService.getNoticeDetailsById(noticeId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw Exception("Invalid notice id", e)
        }
    }
}
