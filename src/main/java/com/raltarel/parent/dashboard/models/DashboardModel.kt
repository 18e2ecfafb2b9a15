/*
 * Top-level dashboard payload: Gson reads each of the four JSON objects into its own count model,
 * and each model pairs a total with a viewed count.
 */
package com.raltarel.parent.dashboard.models

import com.google.gson.annotations.SerializedName

data class DashboardModel(
    @SerializedName("homeworks")
    val homeworks: DashboardHomeworkModel,
    @SerializedName("classworks")
    val classworks: DashboardClassworkModel,
    @SerializedName("notices")
    val notices: DashboardNoticesModel,
    @SerializedName("messages")
    val messages: DashboardMessagesModel,
)
