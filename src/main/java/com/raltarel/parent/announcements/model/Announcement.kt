/*
 * Gson-mapped announcement record; imageUrl has no SerializedName, so Gson matches it by its own
 * field name.
 */
package com.raltarel.parent.announcements.model

import com.google.gson.annotations.SerializedName

data class Announcement(
    @SerializedName("announcement_id") var id: Int,
    @SerializedName("announcement_title") var title: String,
    @SerializedName("announcement_details") var description: String,
    var imageUrl: String,
    @SerializedName("announcement_date") var date: String,
)
