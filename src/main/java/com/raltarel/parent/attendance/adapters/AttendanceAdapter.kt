/*
 * Displays a list of attendance records in a RecyclerView, one inflated row per record, with each
 * row bound through data binding. Every row also gets a status label and a text colour that depend
 * on whether that record is marked present.
 */
package com.raltarel.parent.attendance.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raltarel.parent.R
import com.raltarel.parent.attendance.models.AttendanceRecord
import com.raltarel.parent.databinding.AttendanceViewBinding

/**
 * The adapter keeps the list it is given rather than a copy, so changes to that list show up only
 * after the caller sends a notify call.
 */
class AttendanceAdapter(private val attendanceList: ArrayList<AttendanceRecord>) :
    RecyclerView.Adapter<AttendanceAdapter.AttendanceViewHolder>() {

    inner class AttendanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = AttendanceViewBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceAdapter.AttendanceViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.attendance_view, parent, false)
        return AttendanceViewHolder(view)
    }

    override fun getItemCount(): Int {

        return attendanceList.size
    }

    override fun onBindViewHolder(holder: AttendanceViewHolder, position: Int) {

        holder.binding.attendance = attendanceList[position]
        // The label is compared to the literal "Present" just below, so both places must change
        // together if the wording changes.
        holder.binding.txtIsStudentPresent.text = if (attendanceList[position].isPresent()) "Present" else "Absent"

        // Both branches set a colour because row views are reused, and a reused row would
        // otherwise keep the colour of the record it last showed.
        if (holder.binding.txtIsStudentPresent.text == "Present") {

            holder.binding.txtIsStudentPresent.setTextColor(Color.parseColor("#F71992F1"))
        } else {

            holder.binding.txtIsStudentPresent.setTextColor(Color.RED)
        }
    }
}
