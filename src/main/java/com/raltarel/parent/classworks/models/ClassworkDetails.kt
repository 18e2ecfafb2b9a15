/*
 * Holds the full record of one classwork, including its description and real class id, as Gson
 * reads it from the keys named in @SerializedName.
 */
package com.raltarel.parent.classworks.models

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel

/**
 * Every field except files defaults to null, so a Kotlin caller can leave them out. files has no
 * default and must always be passed, even as null.
 */
data class ClassworkDetails(
        @SerializedName("classwork_id")
        var classworkId: Int? = null,
        @SerializedName("classwork_title")
        var classworkTitle: String? = null,
        @SerializedName("classwork_description")
        var classworkDescription: String? = null,
        @SerializedName("period_number")
        var periodNumber: String? = null,
        @SerializedName("approved_on")
        var approvedOn: String? = null,
        @SerializedName("real_class_id")
        var realClassId: Int? = null,
        @SerializedName("real_class_title")
        var realClassTitle: String? = null,
        @SerializedName("subject_title")
        var subjectTitle: String? = null,
        @SerializedName("files")
        var files: ArrayList<FileModel>?
)
