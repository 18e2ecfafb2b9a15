/*
 * Holds a single news item in full, including its body text, as Gson reads it from the detail
 * response.
 */
package com.raltarel.parent.news.models

import com.google.gson.annotations.SerializedName
import com.raltarel.parent.notices.model.Files

/**
 * Here files and date are declared non-null, unlike News, and details comes from the news_body
 * key.
 */
data class NewsDetails(
    @SerializedName("news_id")
    val id: Int,
    @SerializedName("news_title")
    val title: String,
    @SerializedName("files")
    val files: ArrayList<Files>,
    @SerializedName("approved_on")
    val date: String,
    @SerializedName("news_body")
    val details: String,
    @SerializedName("news_by_title")
    val newsByTitle: String,
    @SerializedName("news_by_designation")
    val newsByDesignation: String
)
