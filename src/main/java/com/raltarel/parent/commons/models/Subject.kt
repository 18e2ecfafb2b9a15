/*
 * Gson model for a subject, with a mutable id and title and data-class equality.
 */
package com.raltarel.parent.commons.models

import com.google.gson.annotations.SerializedName

data class Subject(
    @SerializedName("subject_id")
    var subjectId: Int,
    @SerializedName("subject_title")
    var subjectTitle: String
)
