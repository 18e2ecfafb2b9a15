/*
 * Wraps the unsubscribe call so that network, HTTP or parsing failures come back as null instead
 * of an exception.
 */
package com.raltarel.parent.firebase.clearance.repository

import com.raltarel.parent.firebase.clearance.models.UnsubscribePostModel
import com.raltarel.parent.firebase.clearance.network.UnsubscribeFcmTokensApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class UnsubscribeFcmTokensRepository constructor(private val unsubscribeFcmTokensApiService: UnsubscribeFcmTokensApiService) :
    Repository {

    suspend fun unsubscribeAllFcmTokens(unsubscribePostModel: UnsubscribePostModel): ApiResponse.Success<String>? {
        return try {
            unsubscribeFcmTokensApiService.unsubscribeAllFcmTokens(unsubscribePostModel)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
