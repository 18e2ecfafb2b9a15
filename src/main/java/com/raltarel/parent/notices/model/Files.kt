/*
 * Gson maps the JSON keys file_id and file_url onto this data class.
 */
package com.raltarel.parent.notices.model

import com.google.gson.annotations.SerializedName

data class Files(
    @SerializedName("file_id") val fileId: Int,
    @SerializedName("file_url") var fileUrl: String? = null
)
