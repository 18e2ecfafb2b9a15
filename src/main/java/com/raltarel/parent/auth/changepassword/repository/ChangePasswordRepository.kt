/*
 * A thin repository that forwards a password update to the API service. It turns any failure,
 * including network errors and HTTP errors thrown by Retrofit, into a plain Exception reading
 * "Invalid email" and drops the original cause.
 */
package com.raltarel.parent.auth.changepassword.repository

import com.raltarel.parent.auth.changepassword.model.UpdatePassword
import com.raltarel.parent.auth.changepassword.network.ChangePasswordApiService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class ChangePasswordRepository(
    private val changePasswordApiService: ChangePasswordApiService
) : Repository {

    suspend fun updatePassword(password: UpdatePassword): ApiResponse<Boolean> {
        try {
            return changePasswordApiService.updatePassword(password)
        } catch (e: Exception) {
            throw Exception("Invalid email")
        }
    }
}
