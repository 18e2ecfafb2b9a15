/*
 * Request body that Gson serializes as homework_id and is_favourite to set a homework's favourite
 * flag.
 */
package com.raltarel.parent.homeworks.models

import com.google.gson.annotations.SerializedName

data class UpdateHomeworkFavouriteStatusModel(
    @SerializedName("homework_id")
    val homeworkId: Int,
    @SerializedName("is_favourite")
    val isFavourite: Boolean
)
