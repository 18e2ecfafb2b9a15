/*
 * Holds one news item from a paged list or search response, with Gson mapping each JSON key to a
 * property.
 */
package com.raltarel.parent.news.models

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.notices.model.Files

/**
 * Unlike NewsDetails, this type has no body text, and files and date may be null.
 */
data class News(
    @SerializedName("news_id")
    val id: Int,
    @SerializedName("news_title")
    val title: String,
    @SerializedName("files")
    val files: ArrayList<Files>?,
    @SerializedName("approved_on")
    val date: String?,
    @SerializedName("news_by_title")
    val newsByTitle: String,
    @SerializedName("news_by_designation")
    val newsByDesignation: String
)
