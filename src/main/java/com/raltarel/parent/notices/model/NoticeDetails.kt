/*
 * Holds a single notice with its body text as Gson parses it from JSON; unlike Notice it has no
 * viewed or favourite flags, and approvedOn and files may be null.
 */
package com.raltarel.parent.notices.model

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.commons.models.FileModel

/**
 * noticeBody is a var, so it can be replaced after parsing.
 */
data class NoticeDetails(
    @SerializedName("notice_id") val noticeId: Int,
    @SerializedName("notice_title") val noticeTitle: String,
    @SerializedName("approved_on") val approvedOn: String?,
    @SerializedName("notice_body") var noticeBody: String,
    @SerializedName("files") val files: ArrayList<FileModel>?,
    @SerializedName("notice_by_person") val noticeByPerson: String? = null,
    @SerializedName("notice_by_person_designation") val noticeByPersonDesignation: String? = null,
    @SerializedName("real_classes") var realClasses: ArrayList<RealClasses>,
    @SerializedName("groups") var groups: ArrayList<Groups>
)
