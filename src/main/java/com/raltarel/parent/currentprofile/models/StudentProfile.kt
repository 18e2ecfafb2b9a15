/*
 * Gson model for a student's full profile, with name parts, class placement and a list of image
 * entries.
 */
package com.raltarel.parent.currentprofile.models

import com.google.gson.annotations.SerializedName

data class StudentProfile(
    @SerializedName("student_id") val id: Int,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("middle_name") val middleName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("dob") val dateOfBirth: String,
    @SerializedName("real_class_id") val realClassId: Int?,
    @SerializedName("real_class_title") val realClassTitle:String?,
    @SerializedName("real_class_student_id") val realClassStudentId: Int?,
    val images: ArrayList<Images>
) {

    /**
     * Joins the three name parts with single spaces, so an empty middle name gives "Ana  Ruiz"
     * with two spaces.
     */
    fun getFullName(): String {
        return "$firstName $middleName $lastName"
    }

}
