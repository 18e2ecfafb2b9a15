/*
 * Delegates the reset call to the injected service and turns any exception it throws into a new
 * Exception with the message "Invalid email".
 */
package com.raltarel.parent.auth.forgotpassword.repository

import com.raltarel.parent.auth.forgotpassword.model.ForgotPassword
import com.raltarel.parent.auth.forgotpassword.network.ForgotPasswordService
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class ForgotPasswordRepository(
    private val forgotPasswordService: ForgotPasswordService
) :
    Repository {
    suspend fun getPassword(forgotPassword: ForgotPassword): ApiResponse<Boolean> = try {
        forgotPasswordService.forgotPassword(forgotPassword)
    } catch (e: Exception) {
        throw Exception("Invalid email")
    }
}
