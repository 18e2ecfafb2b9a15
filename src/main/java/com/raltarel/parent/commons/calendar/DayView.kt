/*
 * Calendar cell view whose property setters write straight into the inflated day layout, with
 * holidays shown in red.
 */
package com.raltarel.parent.commons.calendar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.raltarel.parent.databinding.DayViewBinding

class DayView: LinearLayout {
    /**
     * The layout is inflated without a parent and attached in the constructor, so its root becomes
     * this view's only child.
     */
    private val binding: DayViewBinding = DayViewBinding.inflate(LayoutInflater.from(context))
    var dayOfMonth: Int = 0
        set(value) {
            // Values outside 1 to 31 are ignored, leaving the previous number and text shown.
            if(value in 1..31) {
                field = value
                binding.txtDayOfMonth.text = dayOfMonth.toString()
            }
        }
    var title: String? = null
        set(value) {
            field = value
            binding.txtDayEventTitle.text = value
        }
    var isHoliday: Boolean = false
        set(value) {
            field = value
            if(field)
                binding.txtDayOfMonth.setTextColor(Color.RED)
            else
                binding.txtDayOfMonth.setTextColor(Color.BLACK)
        }

    constructor(context: Context) : super(context){
        addView(binding.root)
    }
}
