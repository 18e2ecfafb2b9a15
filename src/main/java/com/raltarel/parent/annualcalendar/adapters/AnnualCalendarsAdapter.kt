/*
 * Shows a list of annual calendars in a RecyclerView, one row per item, with each row filled by
 * data binding rather than by setting views by hand. The adapter keeps the caller's list object
 * itself, so when the owner changes that list the rows only update after a notify call.
 */
package com.raltarel.parent.annualcalendar.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.annualcalendar.models.AnnualCalendar
import com.raltarel.parent.databinding.AnnualCalendarViewBinding

class AnnualCalendarsAdapter(private val annualCalendars: ArrayList<AnnualCalendar>):
    RecyclerView.Adapter<AnnualCalendarsAdapter.AnnualCalendarViewHolder>() {

    class AnnualCalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The binding is made once per holder, so later binds only swap the bound item.
         */
        val annualCalendarViewBinding: AnnualCalendarViewBinding = AnnualCalendarViewBinding.bind(itemView)
    }

    override fun getItemCount(): Int {
        return  annualCalendars.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnualCalendarViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.annual_calendar_view, parent, false)
        return  AnnualCalendarViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AnnualCalendarViewHolder, position: Int) {
        with(holder){
            // Setting the binding variable lets the layout's expressions draw the item at this
            // position.
            annualCalendarViewBinding.annualCalendar = annualCalendars[position]
        }
    }

}
