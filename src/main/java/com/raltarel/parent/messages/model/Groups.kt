/*
 * Holds one group's id and title as read by Gson; either may be null.
 */
package com.raltarel.parent.messages.model

import com.google.gson.annotations.SerializedName

data class Groups (
    @SerializedName("group_id"    ) var groupId    : Int?    = null,
    @SerializedName("group_title" ) var groupTitle : String? = null
)
