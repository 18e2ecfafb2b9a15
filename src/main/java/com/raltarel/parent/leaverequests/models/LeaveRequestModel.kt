/*
 * Holds one leave request as Gson reads it from JSON fields, including an integer approval status
 * and date strings. It is Serializable so Java serialization can carry the whole object, with
 * KEY_LEAVE_REQUEST as its key string.
 */
package com.raltarel.parent.leaverequests.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LeaveRequestModel(

    @SerializedName("leave_request_id")
    val id: Int,

    @SerializedName("leave_request_title")
    val title: String,

    @SerializedName("leave_type_title")
    val leaveType: String?,


    @SerializedName("leave_request_date")
    val leaveRequestDate: String?,


    @SerializedName("approval_status")
    val approvalStatus: Int,


    @SerializedName("leave_request_from_date")
    val leaveFrom: String,

    @SerializedName("leave_request_to_date")
    val leaveTo: String,

    @SerializedName("leave_request_description")
    var description: String = ""


) : Serializable {
    companion object {
        /**
         * Key string for a stored leave request; writer and reader must use this same constant.
         */
        val KEY_LEAVE_REQUEST = "leave_request"
    }
}
