/*
 * Gson fills the message total and its viewed count from the dashboard JSON.
 */
package com.raltarel.parent.dashboard.models

import com.google.gson.annotations.SerializedName

data class DashboardMessagesModel(
    @SerializedName("messages_count")
    val messagesCount: Int,
    @SerializedName("messages_viewed_count")
    var messagesViewedCount: Int,
)
