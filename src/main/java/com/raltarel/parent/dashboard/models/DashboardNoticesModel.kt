/*
 * Gson reads the notice total and its viewed count from the dashboard JSON.
 */
package com.raltarel.parent.dashboard.models

import com.google.gson.annotations.SerializedName

data class DashboardNoticesModel(
    @SerializedName("notices_count")
    val noticesCount: Int,
    @SerializedName("notices_viewed_count")
    var noticesViewedCount: Int,
)
