/*
 * Turns the given list of StudentEntity rows into RecyclerView items, each inflated from one
 * layout, bound to its student and handed that student's imageUrl for loading. A tap on an item
 * sends the student, its position and this adapter to the listener the host sets in
 * onStudentClickListener; if no listener is set, taps do nothing.
 */
package com.raltarel.parent.studentprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.commons.bindingadapters.loadImageToImageView
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.databinding.StudentProfileDiloagFragmentViewBinding

class StudentProfileDialogAdapter(private val studentList: ArrayList<StudentEntity>) :
    RecyclerView.Adapter<StudentProfileDialogAdapter.StudentViewHolder>() {

    var onStudentClickListener: OnStudentClickListener? = null

    interface OnStudentClickListener {
        fun onStudentClick(
            student: StudentEntity,
            position: Int,
            studentProfileDialogAdapter: StudentProfileDialogAdapter?
        )
    }

    inner class StudentViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        val binding = StudentProfileDiloagFragmentViewBinding.bind(view).apply {
            root.setOnClickListener {
                // adapterPosition is NO_POSITION while the item is being removed or before it is
                // laid out, so indexing studentList then could throw; the tap is dropped instead.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (null != onStudentClickListener) {
                    onStudentClickListener!!.onStudentClick(
                        studentList[adapterPosition],
                        adapterPosition,
                        this@StudentProfileDialogAdapter
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        return StudentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.student_profile_diloag_fragment_view, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return this.studentList.size
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        // Both the binding variable and the image are set on every bind, because a recycled holder
        // still shows its previous student until overwritten.
        holder.binding.student = studentList[position]
        loadImageToImageView(
            holder.binding.studentProfile,
            studentList[position].imageUrl
        )
    }
}
