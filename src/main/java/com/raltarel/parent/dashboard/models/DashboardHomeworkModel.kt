/*
 * Gson fills this homework total and its viewed count from the dashboard JSON keys.
 */
package com.raltarel.parent.dashboard.models

import com.google.gson.annotations.SerializedName

data class DashboardHomeworkModel(
    @SerializedName("homeworks_count")
    val homeworksCount: Int,
    @SerializedName("homeworks_viewed_count")
    var homeworksViewedCount: Int,
)
