/*
 * Gson body for a password change, sent as current_password and new_password.
 */
package com.raltarel.parent.auth.changepassword.model

import com.google.gson.annotations.SerializedName

data class UpdatePassword(
    @SerializedName("current_password")
    val oldPassword: String,
    @SerializedName("new_password")
    val newPassword: String
)
