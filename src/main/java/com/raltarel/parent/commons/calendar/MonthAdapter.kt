/*
 * RecyclerView adapter that lays out one month as a grid. It shows seven weekday headers, then
 * blank cells for the weekdays before the first day, then one DayView for each entry in the
 * month's day list. The caller assigns month and onDayClickListener. Positions after the headers
 * and blanks map back to days indexes by subtracting 7 plus firstDay, both when binding and when a
 * day is clicked.
 */
package com.raltarel.parent.commons.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MonthAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onDayClickListener: OnDayClickListener? = null

    var month: Month? = null

    private val VIEW_TYPE_WEEK_DAY_VIEW = 1
    private val VIEW_TYPE_DAY_VIEW = 2
    private val VIEW_TYPE_EMPTY_DAY_VIEW = 3

    /**
     * With firstDay 3 and 30 days the count is 7 + 3 + 30 = 40: headers at 0 to 6, blanks at 7 to
     * 9 and days at 10 to 39. A null month gives no items.
     */
    override fun getItemCount(): Int {
        if(month == null)
            return 0
        else return (7 + month!!.firstDay + month!!.noOfDays)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
                position in 0..6 -> {
                    VIEW_TYPE_WEEK_DAY_VIEW
                }
                // When firstDay is 0 this range is 7..6, which is empty, so no blank cells appear.
                position in 7..(7 + month!!.firstDay - 1) -> {
                    VIEW_TYPE_EMPTY_DAY_VIEW
                } else -> {
                    VIEW_TYPE_DAY_VIEW
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder

        when(viewType) {
            VIEW_TYPE_WEEK_DAY_VIEW -> {
                val view = WeekDayView(parent.context)
                viewHolder = WeekDayViewHolder(view)
            }
            VIEW_TYPE_DAY_VIEW -> {
                val view = DayView(parent.context)
                viewHolder = DayViewHolder(view)
            }
            else -> {
                val view = TextView(parent.context)
                viewHolder = EmptyViewHolder(view)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is WeekDayViewHolder){
            holder.weekDayView.title = when(position) {
                0 -> "Sun"
                1 -> "Mon"
                2 -> "Tue"
                3 -> "Wed"
                4 -> "Thu"
                5 -> "Fri"
                6 -> "Sat"
                else -> ""
            }
        }
        if(holder is DayViewHolder){
            // Position 10 with firstDay 3 reads days[0], so days must hold at least noOfDays
            // entries.
            holder.dayView.dayOfMonth = month!!.days[(position - 7) - month!!.firstDay].dayOfMonth
            holder.dayView.title = month!!.days[(position - 7) - month!!.firstDay].title
            holder.dayView.isHoliday =  month!!.days[(position - 7) - month!!.firstDay].isHoliday
        }
    }

    inner class DayViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var dayView: DayView = view as DayView

        init {
            // The listener gets the adapter position and the clicked day's number, month index and
            // year, found with the same index mapping used in binding.
            dayView.setOnClickListener {
                if(onDayClickListener != null)
                    onDayClickListener!!.onDayClick(this@MonthAdapter, adapterPosition, month!!.days[(adapterPosition - 7) - month!!.firstDay].dayOfMonth,
                            month!!.monthIndex, month!!.year)
            }
        }
    }

    class WeekDayViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var weekDayView: WeekDayView = view as WeekDayView
    }

    class EmptyViewHolder(view: View): RecyclerView.ViewHolder(view)

    interface OnDayClickListener {
        fun onDayClick(monthAdapter: MonthAdapter, position: Int, dayOfMonth: Int, monthOfYear: Int, year: Int)
    }
}
