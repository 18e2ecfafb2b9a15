/*
 * Gson request body holding a push token and an OS type, defaulting to 1.
 */
package com.raltarel.parent.auth.fcm.models

import com.google.gson.annotations.SerializedName

class FcmToken(
    @SerializedName("fcm_token")
    val fcmToken: String,

    @SerializedName("os_type")
    val osType: Int = 1
)
