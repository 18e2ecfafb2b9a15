/*
 * Gson fills these classwork totals from the dashboard response by the annotated JSON keys.
 */
package com.raltarel.parent.dashboard.models

import com.google.gson.annotations.SerializedName

data class DashboardClassworkModel(
    @SerializedName("classworks_count")
    val classworksCount: Int,
    @SerializedName("classworks_viewed_count")
    var classworksViewedCount: Int,
)
