/*
 * Holds one campus record decoded by Gson, mapping the snake_case JSON keys onto Kotlin
 * properties; only campusId is declared non-null, so callers must handle every other field being
 * absent.
 */
package com.raltarel.parent.campus.models

import com.google.gson.annotations.SerializedName

/**
 * The images key fills imageUrls, which stays null when the response omits it.
 */
data class CampusDetails(
    @SerializedName("campus_id")
    val campusId: Int,

    @SerializedName("campus_title")
    val campusTitle: String?,

    @SerializedName("campus_address")
    val campusAddress: String?,

    @SerializedName("campus_city")
    val campusCity: String?,

    @SerializedName("campus_pin")
    val campusPin: Int?,

    @SerializedName("campus_country")
    val campusCountry: String?,

    @SerializedName("contact_number1")
    val contactNumber1: String?,

    @SerializedName("contact_number2")
    val contactNumber2: String?,

    @SerializedName("email1")
    val email1: String?,

    @SerializedName("email2")
    val email2: String?,

    @SerializedName("website")
    val website: String?,

    @SerializedName("images")
    val imageUrls: ArrayList<String>?
)
