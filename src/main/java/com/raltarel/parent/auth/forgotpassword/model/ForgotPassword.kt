package com.raltarel.parent.auth.forgotpassword.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for the forgot-password call; Gson sends the address as email.
 */
data class ForgotPassword(
    @SerializedName("email")
    val email: String
)
