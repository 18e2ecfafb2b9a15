/*
 * Gson fills group_id and group_title here; either stays null when the JSON omits it.
 */
package com.raltarel.parent.notices.model

import com.google.gson.annotations.SerializedName

data class Groups(
    @SerializedName("group_id") var groupId: Int? = null,
    @SerializedName("group_title") var groupTitle: String? = null
)
