/*
 * Gson model that maps the group_id and group_title JSON keys onto a group's id and title.
 */
package com.raltarel.parent.commons.student.models

import com.google.gson.annotations.SerializedName

data class StudentGroup(
    @SerializedName("group_id")
    val groupId: Int,

    @SerializedName("group_title")
    val groupTitle: String
)
