/*
 * Student model parsed by Gson from snake_case JSON, linking each student to a class, campus and
 * session id; imageUrls may be null.
 */
package com.raltarel.parent.auth.models

import com.google.gson.annotations.SerializedName

/**
 * When the constructor's default is used, name joins the three name parts with no separator, so
 * "A", "B", "C" gives "ABC"; it has no SerializedName, so Gson maps it to a JSON key "name".
 */
data class Student(
    @SerializedName("student_id")
    val id: Int ,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("middle_name")
    val middleName: String,
    @SerializedName("last_name")
    val lastName: String,
    val name: String = firstName + middleName + lastName,
    @SerializedName("images")
    val imageUrls: ArrayList<String>?,
    @SerializedName("real_class_student_id")
    val realClassStudentId: Int,
    @SerializedName("real_class_title")
    val realClassTitle: String,
    @SerializedName("campus_id")
    val campusId: Int,
    @SerializedName("campus_name")
    val campusName: String,
    @SerializedName("session_id")
    val sessionId: Int
)
