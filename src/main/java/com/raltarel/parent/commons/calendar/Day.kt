package com.raltarel.parent.commons.calendar

/**
 * DayView shows dayOfMonth only when it lies in 1..31.
 */
class Day (
        val dayOfMonth: Int,
        val title: String,
        val isHoliday: Boolean = false
)
