/*
 * Passes paged message-list and status-update calls through to MessageApiServices and turns
 * failures into either a thrown Exception or a null result. The list calls throw, so callers must
 * catch. The two status updates return null instead, so callers treat null as failure.
 */
package com.raltarel.parent.messages.repository

import com.raltarel.parent.messages.model.Message
import com.raltarel.parent.messages.model.UpdateMessageFavouriteStatusModel
import com.raltarel.parent.messages.model.UpdateMessageViewStatusModel
import com.raltarel.parent.messages.network.MessageApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import kotlin.coroutines.cancellation.CancellationException

class MessagesRepository(private val messageApiServices: MessageApiServices) : Repository {
    suspend fun getMessages(pageNo: Int, pageSize: Int): ApiResponse.Success<Array<Message>> {
        return try {
            messageApiServices.getMessages(pageNo, pageSize)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Keeps the network or parse error as the cause under the generic message.
            throw Exception("Invalid session id", e)
        }
    }

    suspend fun getMessages(pageNo: Int, pageSize: Int, sessionId: Int, realClassStudentId: Int): ApiResponse.Success<Array<Message>> {
        return try {
            messageApiServices.getMessages(pageNo, pageSize, sessionId, realClassStudentId)
        } catch (e: Exception) {
            throw Exception("Invalid session id")
        }
    }

    suspend fun updateMessageViewStatus(updateMessageViewStatusModel: UpdateMessageViewStatusModel): ApiResponse.Success<Boolean>? {
        return try {
            messageApiServices.updateMessageViewStatus(updateMessageViewStatusModel)
        } catch (e: Exception) {
            // Any failure, including a non-2xx response that Retrofit raises as an exception,
            // yields null rather than a thrown exception.
            null
        }
    }

    suspend fun updateMessageFavouriteStatus(updateMessageFavouriteStatusModel: UpdateMessageFavouriteStatusModel): ApiResponse.Success<Boolean>? {
        return try {
            messageApiServices.updateMessageFavouriteStatus(updateMessageFavouriteStatusModel)
        } catch (e: Exception) {
            null
        }
    }
}
