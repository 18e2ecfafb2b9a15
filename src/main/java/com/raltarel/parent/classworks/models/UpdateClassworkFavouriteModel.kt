/*
 * Pairs a classwork id with a favourite flag, serialized as classwork_id and is_favourite.
 */
package com.raltarel.parent.classworks.models

import com.google.gson.annotations.SerializedName

data class UpdateClassworkFavouriteModel(
        @SerializedName("classwork_id")
        var classworkId: Int,
        @SerializedName("is_favourite")
        var isFavourite: Boolean
)
