/*
 * Gson-mapped pair of a real class's numeric id and title, both nullable with null defaults.
 */
package com.raltarel.parent.homeworks.models

import com.google.gson.annotations.SerializedName

data class RealClasses(@SerializedName("real_class_id")
                       var realClassId: Int? = null,
                       @SerializedName("real_class_title")
                       var realClassTitle: String? = null)
