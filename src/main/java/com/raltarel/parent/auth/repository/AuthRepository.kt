/*
 * Thin data layer for login and logout that forwards each request to AuthApiService and returns
 * its ApiResponse as is.
 */
package com.raltarel.parent.auth.repository

import com.raltarel.parent.auth.models.Credentials
import com.raltarel.parent.auth.models.LoginResponse
import com.raltarel.parent.auth.network.AuthApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class AuthRepository(private val apiService: AuthApiService) : Repository {

    suspend fun validateCredentials(credentials: Credentials) : ApiResponse.Success<LoginResponse>{
        return try {
            apiService.validateCredentials(credentials)
        }catch (e : Exception){
            e.printStackTrace()
            throw e
        }
    }
    /**
     * Has no try/catch, so errors from the service reach the caller directly.
     */
    suspend fun logoutUser(): ApiResponse<String>{
        return apiService.logoutUser()
    }
}
