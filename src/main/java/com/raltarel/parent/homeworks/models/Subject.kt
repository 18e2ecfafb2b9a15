/*
 * Gson maps the subject_id and subject_title JSON keys onto a subject record.
 */
package com.raltarel.parent.homeworks.models

import com.google.gson.annotations.SerializedName

data class Subject(
    @SerializedName("subject_id")
    val subjectId: Int,
    @SerializedName("subject_title")
    val subjectTitle: String
)
