/*
 * Serializable calendar day holding a day number, title text and a holiday flag that defaults to
 * false.
 */
package com.raltarel.parent.commons.calendar

import java.io.Serializable

class Day (
        val dayOfMonth: Int,
        val title: String,
        val isHoliday: Boolean = false
): Serializable
