/*
 * Wraps message API calls for searching messages and for updating a message's view or favourite
 * status. The two search overloads pass paging, search text and date filters straight through, and
 * the second also narrows by session and student ids. On any failure they print the stack trace
 * and throw a new Exception with one fixed message. The two status updates return null on failure
 * instead of throwing.
 */
package com.raltarel.parent.messages.repository

import com.raltarel.parent.messages.model.Message
import com.raltarel.parent.messages.model.UpdateMessageFavouriteStatusModel
import com.raltarel.parent.messages.model.UpdateMessageViewStatusModel
import com.raltarel.parent.messages.network.MessageApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class SearchMessagesRepository(private val messageApiServices: MessageApiServices) : Repository {

    suspend fun searchMessages(
        pageNo: Int,
        pageSize: Int,
        searchText: String?,
        fromDate: String?,
        toDate: String?
    ): ApiResponse.Success<ArrayList<Message>> {
        return try {
            messageApiServices.searchMessages(pageNo, pageSize, searchText, fromDate, toDate)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the service, whatever its kind, reaches callers as this one
            // message, and its details appear only in the printed trace.
            throw Exception("Invalid message date")
        }
    }

    suspend fun searchMessages(
        pageNo: Int,
        pageSize: Int,
        searchText: String?,
        fromDate: String?,
        toDate: String?,
        sessionId: Int,
        realClassStudentId: Int
    ): ApiResponse.Success<ArrayList<Message>> {
        return try {
            messageApiServices.searchMessages(
                pageNo,
                pageSize,
                searchText,
                fromDate,
                toDate,
                sessionId,
                realClassStudentId
            )
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("Invalid message date")
        }
    }

    suspend fun updateMessageViewStatus(updateMessageViewStatusModel: UpdateMessageViewStatusModel?): ApiResponse.Success<Boolean>? =
        try {
            // A null model throws at the non-null assertion, and that exception is caught below,
            // so the caller gets null just as it would for a network failure.
            messageApiServices.updateMessageViewStatus(updateMessageViewStatusModel!!)
        } catch (e: Exception) {
            null
        }

    suspend fun updateMessageFavouriteStatus(updateMessageFavouriteStatusModel: UpdateMessageFavouriteStatusModel?): ApiResponse.Success<Boolean>? =
        try {
            messageApiServices.updateMessageFavouriteStatus(updateMessageFavouriteStatusModel!!)
        } catch (e: Exception) {
            null
        }
}
