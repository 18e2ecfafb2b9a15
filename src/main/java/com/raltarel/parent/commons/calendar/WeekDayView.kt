/*
 * Wraps an inflated week-day row in a LinearLayout; assigning title stores the string and shows it
 * in that row's text view.
 */
package com.raltarel.parent.commons.calendar

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.raltarel.parent.databinding.WeekDayViewBinding

class WeekDayView(context: Context) : LinearLayout(context) {

    val binding = WeekDayViewBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    var title: String = ""
        set(value) {
            field = value
            binding.txtWeekDayTitle.text = value
        }
}
