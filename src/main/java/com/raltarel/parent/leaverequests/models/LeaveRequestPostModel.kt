/*
 * Request body for a new leave request: Gson writes subject, detail and both dates under the same
 * JSON names that LeaveRequestModel reads.
 */
package com.raltarel.parent.leaverequests.models

import com.google.gson.annotations.SerializedName

data class LeaveRequestPostModel(

    @SerializedName("leave_request_title")
    val subject: String,

    @SerializedName("leave_request_description")
    val detail: String,

    @SerializedName("leave_request_from_date")
    val fromDate: String,

    @SerializedName("leave_request_to_date")
    val toDate: String

)
