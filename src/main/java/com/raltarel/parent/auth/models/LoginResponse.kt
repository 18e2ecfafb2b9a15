/*
 * Login reply parsed by Gson, carrying the parent id, auth token, the linked students and the
 * current Session.
 */
package com.raltarel.parent.auth.models

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("parent_id")
    val parentId: Int,
    val token: String,
    @SerializedName("students")
    val students: ArrayList<Student>,
    @SerializedName("current_session")
    val currentSession: Session
)
