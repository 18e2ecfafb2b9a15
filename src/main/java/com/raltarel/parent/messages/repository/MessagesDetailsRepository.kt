/*
 * Wraps the message-details call so that any failure, whatever its cause, reaches the caller as an
 * Exception saying "Invalid message id"; the original exception is not kept as its cause.
 */
package com.raltarel.parent.messages.repository

import com.raltarel.parent.messages.model.MessageDetails
import com.raltarel.parent.messages.network.MessageApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class MessagesDetailsRepository(private val messageApiServices: MessageApiServices) : Repository {
    suspend fun getMessageDetails(messageId: Int): ApiResponse.Success<MessageDetails> {
        return try {
            messageApiServices.getMessageDetails(messageId)
        } catch (e: Exception) {
            throw Exception("Invalid message id")
        }
    }
}
