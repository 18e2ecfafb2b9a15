/*
 * Models a parent's profile as JSON text maps it through Gson, with each property bound by
 * @SerializedName to a snake_case key that differs from its Kotlin name.
 */
package com.raltarel.parent.parentprofile.models

import com.google.gson.annotations.SerializedName

/**
 * Every property except imageUrl defaults to null, so code building a Parent only has to supply
 * imageUrl, the list under the JSON key "images".
 */
data class Parent(
    @SerializedName("parent_id") var parentId: Int? = null,
    @SerializedName("parent_name") var parentName: String? = null,
    @SerializedName("parent_address") var parentAddress: String? = null,
    @SerializedName("parent_city") var parentCity: String? = null,
    @SerializedName("parent_pin") var parentPin: String? = null,
    @SerializedName("parent_country") var parentCountry: String? = null,
    @SerializedName("parent_contact_number") var parentContactNumber: String? = null,
    @SerializedName("parent_alternate_contact_number") var parentAlternateContactNumber: String? = null,
    @SerializedName("parent_whatsapp_number") var parentWhatsappNumber: String? = null,
    @SerializedName("parent_email") var parentEmail: String? = null,

    @SerializedName("images") val imageUrl: ArrayList<String>

)
