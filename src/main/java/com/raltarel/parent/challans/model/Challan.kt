/*
 * Holds one challan as Gson parses it from the server's JSON, mapping snake_case keys onto
 * properties; paymentStatus has no serialized name, so Gson matches it by field name.
 */
package com.raltarel.parent.challans.model

import com.google.gson.annotations.SerializedName

data class Challan(
    @SerializedName("quarter_title") val quarterTitle: String,
    @SerializedName("quarter_start_date") val quarterStartDate: String,
    @SerializedName("quarter_to_date") val quarterToDate: String,
    @SerializedName("last_payment_date") val lastPaymentDate: String,
    @SerializedName("amount_payable") val amountPayable: Float,
    @SerializedName("file_url") val challanFileUrl: String?,
    val paymentStatus: Boolean = false
)
