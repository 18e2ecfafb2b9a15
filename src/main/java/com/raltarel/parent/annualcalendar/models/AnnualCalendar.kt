/*
 * Gson model of one annual calendar: its title plus a list of file strings, read from JSON keys.
 */
package com.raltarel.parent.annualcalendar.models

import com.google.gson.annotations.SerializedName

data class AnnualCalendar(
    @SerializedName("annual_calendar_title")
    val annualCalendarTitle: String,
    @SerializedName("files")
    val annualCalendarFiles: ArrayList<String>
)
