/*
 * Login request body that Gson serializes to snake_case JSON; osType defaults to 1.
 */
package com.raltarel.parent.auth.models

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("email")
    val email: String,
    val password: String,
    @SerializedName("os_type")
    val osType: Int = 1
)
