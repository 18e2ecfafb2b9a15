/*
 * Holds one notice as Gson reads it from JSON: its id, title, approval text, author and
 * designation, the viewed and favourite flags, attached files, and the classes and groups it
 * names.
 */
package com.raltarel.parent.notices.model

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel

/**
 * Kotlin callers that leave out isFavourite get true.
 */
data class Notice(
    @SerializedName("notice_id") val noticeId: Int,
    @SerializedName("notice_title") val noticeTitle: String,
    @SerializedName("approved_on") val approvedOn: String,
    @SerializedName("notice_by_person") val noticeByPerson: String? = null,
    @SerializedName("notice_by_person_designation") val noticeByPersonDesignation: String? = null,
    @SerializedName("is_viewed") var isViewed: Boolean,
    @SerializedName("is_favourite") var isFavourite: Boolean = true,
    var files: ArrayList<FileModel>,
    @SerializedName("real_classes") var realClasses: ArrayList<RealClasses>,
    @SerializedName("groups") var groups: ArrayList<Groups>
)
