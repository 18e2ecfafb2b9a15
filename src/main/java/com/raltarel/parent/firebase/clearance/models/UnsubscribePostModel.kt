/*
 * Request body carrying the parent email, serialized as the parent_email field.
 */
package com.raltarel.parent.firebase.clearance.models

import com.google.gson.annotations.SerializedName

data class UnsubscribePostModel(
    @SerializedName("parent_email")
    val parentEmail: String,
)
