/*
 * Pairs a classwork id with a viewed flag, serialized as classwork_id and is_viewed.
 */
package com.raltarel.parent.classworks.models

import com.google.gson.annotations.SerializedName

data class UpdateClassworkViewStatusModel(
        @SerializedName("classwork_id")
        var classworkId: Int,
        @SerializedName("is_viewed")
        var isViewed: Boolean
)
