/*
 * Gson model for one student entry in a response. Each field's SerializedName maps its snake_case
 * JSON key to a differently named Kotlin property.
 */
package com.raltarel.parent.currentprofile.models

import com.google.gson.annotations.SerializedName

data class Student(
    @SerializedName("student_id") val studentId: String,
    @SerializedName("name") val studentName: String,
    @SerializedName("student_image_url") val studentImageUrl: String,
    @SerializedName("current_real_class_id") val classId: String,
    @SerializedName("current_real_class_title") val classTitle: String,
    @SerializedName("dob") val dateOfBirth: String,
)
