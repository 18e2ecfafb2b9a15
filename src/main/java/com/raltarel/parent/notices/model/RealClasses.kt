/*
 * Gson maps real_class_id and real_class_title here; either stays null when the JSON lacks it.
 */
package com.raltarel.parent.notices.model

import com.google.gson.annotations.SerializedName

data class RealClasses(
    @SerializedName("real_class_id") var realClassId: Int? = null,
    @SerializedName("real_class_title") var realClassTitle: String? = null
)
