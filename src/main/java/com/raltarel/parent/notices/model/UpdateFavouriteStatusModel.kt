/*
 * Gson request body that sets or clears the favourite flag on one notice.
 */
package com.raltarel.parent.notices.model

import com.google.gson.annotations.SerializedName

data class UpdateFavouriteStatusModel(
    @SerializedName("notice_id") val noticeId: Int,
    @SerializedName("is_favourite") val isFavourite: Boolean
)
