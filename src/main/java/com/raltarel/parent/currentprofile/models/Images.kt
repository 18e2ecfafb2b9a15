/*
 * Gson model holding a single image URL, read from the JSON key image_url.
 */
package com.raltarel.parent.currentprofile.models

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("image_url") val imageUrl: String
)
