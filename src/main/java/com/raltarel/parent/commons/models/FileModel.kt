/*
 * Gson model pairing a file's numeric id with its URL.
 */
package com.raltarel.parent.commons.models

import com.google.gson.annotations.SerializedName

class FileModel(
    @SerializedName("file_id")
    val fileId: Int,
    @SerializedName("file_url")
    val fileUrl: String
)
