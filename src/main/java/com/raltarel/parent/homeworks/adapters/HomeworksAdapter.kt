/*
 * Shows a list of Homework items in a RecyclerView, one homework_view row per item.
 * onCreateViewHolder inflates a row and wraps it in a HomeworkViewHolder, which binds the view
 * once and sets up click handlers for the whole row and for its favourite icon. onBindViewHolder
 * then fills that binding from the item at the given position. The constructor's list feeds both
 * binding and click callbacks, so it must match what the adapter has been notified about. Clicks
 * are passed on through the two nullable listener fields, which the caller sets.
 */
package com.raltarel.parent.homeworks.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raltarel.parent.R
import com.raltarel.parent.databinding.HomeworkViewBinding
import com.raltarel.parent.homeworks.models.Homework

class HomeworksAdapter(private val homeworkList: ArrayList<Homework>) :
    RecyclerView.Adapter<HomeworksAdapter.HomeworkViewHolder>() {
    /**
     * Both listeners are optional; while one is null, the matching click does nothing.
     */
    var onFavouriteClickListener: OnFavouriteClickListener? = null
    var onHomeworkClickListener: OnHomeworkClickListener? = null

    inner class HomeworkViewHolder(homeworkView: View) :
        RecyclerView.ViewHolder(homeworkView) {
        /**
         * Bound once when the holder is created and reused on every rebind, so child views are not
         * looked up again.
         */
        private val binding: HomeworkViewBinding = HomeworkViewBinding.bind(homeworkView)

        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is being removed or the data
                // awaits a new layout; returning early stops homeworkList from being indexed with
                // that value.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The listener gets the item, its current position and this adapter instance.
                onHomeworkClickListener?.onHomeworkClick(
                    homeworkList[position],
                    position,
                    this@HomeworksAdapter
                )
            }

            binding.markFavourite.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onFavouriteClickListener?.onFavouriteClick(
                    homeworkList[position],
                    position,
                    this@HomeworksAdapter
                )
            }
        }

        /**
         * Exposes the holder's binding so onBindViewHolder can fill the row's views.
         */
        fun getBinding(): HomeworkViewBinding {
            return binding
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeworkViewHolder {
        val homeworkView = LayoutInflater.from(parent.context).inflate(
            R.layout.homework_view,
            parent,
            false
        )

        return HomeworkViewHolder(homeworkView)
    }

    override fun getItemCount(): Int {
        return homeworkList.size
    }

    /**
     * The lint check is suppressed because the labels below build display text by joining string
     * literals.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: HomeworkViewHolder, position: Int) {
        // Each view state below is set in both branches because holders are recycled; otherwise a
        // row reused from another homework would keep that item's colour, icon or visibility.
        holder.getBinding().homework = homeworkList[position]

        if(homeworkList[position].isViewed) {
            holder.getBinding().txtHomeworkTitle.setTextColor(
                holder.getBinding().root.resources.getColor(
                    R.color.title_viewed_text_color
                )
            )

            holder.getBinding().imgReadStatus.visibility = View.VISIBLE
        }
        else {
            holder.getBinding().txtHomeworkTitle.setTextColor(
                holder.getBinding().root.resources.getColor(
                    R.color.title_not_viewed_text_color
                )
            )

            holder.getBinding().imgReadStatus.visibility = View.GONE
        }

        if(homeworkList[position].isFavourite) {
            holder.getBinding().markFavourite.setImageResource(R.drawable.favourite_filled)
        }
        else {
            holder.getBinding().markFavourite.setImageResource(R.drawable.favourite_outline)
        }

        // Only the visibility is decided here; this method does not set the due date's text.
        holder.getBinding().txtDueDate.visibility =
            if(homeworkList[position].dueDate == null) View.GONE
            else View.VISIBLE

        val homeworkGroups = homeworkList[position].groups

        if(homeworkGroups.isEmpty()) {
            holder.getBinding().txtGroups.visibility = View.GONE
        }

        else {
            holder.getBinding().txtGroups.visibility = View.VISIBLE

            // For groups titled A and B this gives "Groups: A, B".
            val groupsTitle = homeworkGroups.joinToString(", ") {
                group -> group.groupTitle.toString()
            }

            holder.getBinding().txtGroups.text = "Groups: $groupsTitle"
        }

        val homeworkRealClass = homeworkList[position].realClasses

        if(homeworkRealClass.isEmpty()) {
            holder.getBinding().realClassTitle.visibility = View.GONE
        }

        else {
            holder.getBinding().realClassTitle.visibility = View.VISIBLE

            // Built the same way as the groups label, so classes titled X and Y show as "To: X,
            // Y".
            val classesTitle = homeworkRealClass.joinToString(", ") {
                realClass -> realClass.realClassTitle.toString()
            }

            holder.getBinding().realClassTitle.text = "To: $classesTitle"
        }

        val homeworkSubject = homeworkList[position].subjects

        // Unlike groups and realClasses, subjects is checked for null as well as for being empty.
        if(homeworkSubject.isNullOrEmpty()) {
            holder.getBinding().txtSubject.visibility = View.GONE
        }

        else {
            holder.getBinding().txtSubject.visibility = View.VISIBLE

            val subjectTitles = homeworkSubject.joinToString(", ") { subject  ->
                subject.subjectTitle
            }

            holder.getBinding().txtSubject.text = "Subject: $subjectTitles"
        }
    }

    /**
     * Called with the clicked homework, its position and the adapter that showed it.
     */
    interface OnHomeworkClickListener {
        fun onHomeworkClick(
            homework: Homework, position: Int,
            adapter: HomeworksAdapter
        )
    }

    interface OnFavouriteClickListener {
        fun onFavouriteClick(
            homework: Homework,
            position: Int,
            adapter: HomeworksAdapter
        )
    }
}
