/*
 * Gson request body that records whether one notice has been viewed.
 */
package com.raltarel.parent.notices.model

import com.google.gson.annotations.SerializedName

data class UpdateNoticeViewStatusModel(
    @SerializedName("notice_id") val noticeId: Int,
    @SerializedName("is_viewed") val isViewed: Boolean
)
