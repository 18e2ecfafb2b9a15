/*
 * Holds one class's id and title as read by Gson; either may be null.
 */
package com.raltarel.parent.messages.model

import com.google.gson.annotations.SerializedName

data class RealClasses(
    @SerializedName("real_class_id"    ) var realClassId    : Int?    = null,
    @SerializedName("real_class_title" ) var realClassTitle : String? = null
)
