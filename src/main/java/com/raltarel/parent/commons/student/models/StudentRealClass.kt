/*
 * Gson model that maps the real_class_id and real_class_title JSON keys onto a real class's id and
 * title.
 */
package com.raltarel.parent.commons.student.models

import com.google.gson.annotations.SerializedName

data class StudentRealClass(
    @SerializedName("real_class_id")
    val realClassId: Int,

    @SerializedName("real_class_title")
    val realClassTitle: String
)
