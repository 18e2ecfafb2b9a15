package com.raltarel.parent.commons.calendar

import java.io.Serializable
import java.util.ArrayList

/**
 * days is read in order by MonthAdapter at index position - 7 - firstDay. It must hold at least
 * noOfDays entries.
 */
class Month (
    val title: String,
    val noOfDays: Int,
    val monthIndex: Int,
    val year: Int,
    val firstDay: Int = 0, // 0 for Sun, 1 for Mon ... 6 for Sat
    val days: ArrayList<Day>
): Serializable {
    companion object {
        /**
         * Key for passing a Month, which is Serializable.
         */
        const val KEY_MONTH = "month"

        //in calendar we start from index 1 and not 0. For ex. for next month
        //current month index should be added to 1. It will give next month
        //if current month = Jan i.e. 1, next should be 1 + 1 = 2 i.e. Feb
        const val MONTH_JAN = 1
        const val MONTH_FEB = 2
        const val MONTH_MAR = 3
        const val MONTH_APR = 4
        const val MONTH_MAY = 5
        const val MONTH_JUN = 6
        const val MONTH_JUL = 7
        const val MONTH_AUG = 8
        const val MONTH_SEP = 9
        const val MONTH_OCT = 10
        const val MONTH_NOV = 11
        const val MONTH_DEC = 12
    }
}
