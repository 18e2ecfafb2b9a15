/*
 * Shows each TimeTable from the given list as one RecyclerView row inflated from time_table_view.
 * The row's data-binding variable is set from the item, so the layout's expressions decide what
 * appears. Each holder binds its view once when created and reuses that binding on every later
 * bind.
 */
package com.raltarel.parent.timetable.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.databinding.TimeTableViewBinding
import com.raltarel.parent.timetable.models.TimeTable

class TimeTableAdapter(private val timeTableList: ArrayList<TimeTable>) :
    RecyclerView.Adapter<TimeTableAdapter.TimeTableViewHolder>() {

    inner class TimeTableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = TimeTableViewBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeTableViewHolder {
        return TimeTableViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.time_table_view, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return timeTableList.size
    }

    override fun onBindViewHolder(holder: TimeTableViewHolder, position: Int) {
        // This is set on every bind, so a recycled row shows this item instead of its old one.
        holder.binding.timeTable = timeTableList[position]
    }
}
