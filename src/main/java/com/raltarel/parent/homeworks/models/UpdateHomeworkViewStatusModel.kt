/*
 * Request body that Gson serializes as homework_id and is_viewed to mark a homework viewed or not
 * viewed.
 */
package com.raltarel.parent.homeworks.models

import com.google.gson.annotations.SerializedName

class UpdateHomeworkViewStatusModel(
    @SerializedName("homework_id")
    val homeworkId: Int,
    @SerializedName("is_viewed")
    val isViewed: Boolean
)
