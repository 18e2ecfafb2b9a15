/*
 * Holds one session record that Gson decodes from JSON, mapping snake_case keys to fields; the
 * start and end dates stay as unparsed strings.
 */
package com.raltarel.parent.sessions.models

import com.google.gson.annotations.SerializedName

class StudentSession(

    @SerializedName("session_id")
    val sessionId: Int,

    @SerializedName("session_title")
    val sessionTitle: String,

    @SerializedName("start_date")
    val startDate: String,

    @SerializedName("end_date")
    val endDate: String,

    @SerializedName("real_class_student_id")
    val realClassStudentId: Int

)
