/*
 * Gson-mapped pair of a group's numeric id and title, both nullable, defaulting to null.
 */
package com.raltarel.parent.homeworks.models

import com.google.gson.annotations.SerializedName

data class Groups(@SerializedName("group_id")
                  var groupId: Int? = null,
                  @SerializedName("group_title")
                  var groupTitle: String? = null)
