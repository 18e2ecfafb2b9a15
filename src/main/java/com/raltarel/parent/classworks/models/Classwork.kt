/*
 * Holds one classwork entry as Gson reads it from JSON, with each property bound by
 * @SerializedName to a snake_case key such as classwork_id.
 */
package com.raltarel.parent.classworks.models

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel

/**
 * Only files is nullable. All fields are var, so flags like isViewed and isFavourite can be
 * changed in place. title, assignedTo and subject come from classwork_title, class_title and
 * subject_title.
 */
data class Classwork(
        @SerializedName("classwork_id")
        var classworkId: Int,
        @SerializedName("classwork_title")
        var title: String,
        @SerializedName("class_title")
        var assignedTo: String,
        @SerializedName("subject_id")
        var subjectId: Int,
        @SerializedName("period_number")
        var periodNumber: String,
        @SerializedName("approved_on")
        var approvedOn: String,
        @SerializedName("status")
        var status: Int,
        @SerializedName("subject_title")
        var subject: String,
        @SerializedName("files")
        var files: ArrayList<FileModel>?,
        @SerializedName("is_viewed")
        var isViewed: Boolean,
        @SerializedName("is_favourite")
        var isFavourite: Boolean,
        @SerializedName("real_class_title")
        val realClassTitle: String
)
