/*
 * Holds one attendance entry as Gson reads it from JSON, with each field mapped from the key in
 * its annotation. The fields are private and are read only through the getters.
 */
package com.raltarel.parent.attendance.models

import com.google.gson.annotations.SerializedName

class AttendanceRecord(@SerializedName("real_class_student_id") private val realClassStudentId: Int,
    @SerializedName("datetime") private val date: String,
    @SerializedName("is_present") private val isPresent: Boolean,
    @SerializedName("overall_remark") private val remark: String,)
{

    fun getRealClassStudentId(): Int = realClassStudentId
    fun getDate(): String = date
    fun isPresent(): Boolean = isPresent
    fun getRemark(): String = remark
}
