/*
 * Session model parsed by Gson, with an id, a title, details and from/to strings that are
 * nullable, so they may be absent from the JSON.
 */
package com.raltarel.parent.auth.models

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("session_id")
    val sessionId: Int,
    @SerializedName("session_title")
    val title: String,
    @SerializedName("session_details")
    val details: String,
    @SerializedName("session_from")
    val from: String?,
    @SerializedName("session_to")
    val to: String?
) {
    /**
     * These key strings are constants for other code and are not JSON field names.
     */
    companion object {
        const val KEY_SESSION_ID = "key_session_id"
        const val KEY_REAL_CLASS_STUDENT_ID = "key_real_class_student_id"
    }
}
