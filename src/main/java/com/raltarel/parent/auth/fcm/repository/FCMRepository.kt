/*
 * Forwards a token request unchanged to the auth API service.
 */
package com.raltarel.parent.auth.fcm.repository

import com.raltarel.parent.auth.fcm.models.FcmToken
import com.raltarel.parent.auth.network.AuthApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class FCMRepository(private val authApiService: AuthApiService) : Repository {

    /**
     * The return type allows only a success, so a failed call can reach callers only as a thrown
     * exception.
     */
    suspend fun postFcmTokenToServer(fcmToken: FcmToken):
            ApiResponse.Success<String> {
        return authApiService.postFcmTokenToServer(fcmToken)
    }
}
