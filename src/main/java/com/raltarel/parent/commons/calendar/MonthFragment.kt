/*
 * Shows one month as a seven-column grid of days through MonthAdapter and passes day taps to an
 * outside listener. setMonth keeps the month both in a field and in the fragment's arguments, so a
 * recreated fragment can restore it. initViews, run from onCreateView, uses the field first and
 * the arguments second. The adapter's callback is wrapped so that the listener receives this
 * fragment rather than the adapter and position.
 */
package com.raltarel.parent.commons.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.raltarel.parent.databinding.MonthFragmentBinding

class MonthFragment : Fragment() {

    private lateinit var binding: MonthFragmentBinding
    private lateinit var monthAdapter: MonthAdapter

    private var month: Month? = null
    /**
     * Read at each tap rather than copied into the adapter, so it can be set or replaced after the
     * view exists; while it is null, taps are dropped.
     */
    private var onDayClickListener: OnDayClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MonthFragmentBinding.inflate(inflater)

        initViews()

        return binding.root
    }

    private fun initViews() {
        monthAdapter = MonthAdapter()
        // The month reaches the adapter only here, so setMonth must be called before the view is
        // created; later calls do not update the grid. A recreated fragment reads it from its
        // arguments.
        if (month == null) month = arguments?.getSerializable(Month.KEY_MONTH) as Month?
        monthAdapter.month = month
        monthAdapter.onDayClickListener = object : MonthAdapter.OnDayClickListener {
            // The adapter and position are dropped here; only the day, month and year are passed
            // on.
            override fun onDayClick(monthAdapter: MonthAdapter, position: Int, dayOfMonth: Int, monthOfYear: Int, year: Int) {
                onDayClickListener?.onDayClick(this@MonthFragment, dayOfMonth, monthOfYear, year)
            }
        }

        // seven columns, one per day of the week
        binding.recyclerCalender.layoutManager = GridLayoutManager(requireContext(), 7)
        binding.recyclerCalender.adapter = monthAdapter
    }

    fun setMonth(month: Month?) {
        this.month = month
        // Reuses the existing bundle or creates one; passing null stores null under the key, so a
        // later recreation also gets no month.
        arguments = (arguments ?: Bundle()).apply { putSerializable(Month.KEY_MONTH, month) }
    }

    /**
     * On a recreated fragment this is null until onCreateView restores the month from the
     * arguments.
     */
    fun getMonth(): Month? {
        return month
    }

    fun setOnDayClickListener(onDayClickListener: OnDayClickListener?) {
        this.onDayClickListener = onDayClickListener
    }

    fun getOnDayClickListener(): OnDayClickListener? {
        return onDayClickListener
    }

    interface OnDayClickListener {
        fun onDayClick(monthFragment: MonthFragment, dayOfMonth: Int, monthOfYear: Int, year: Int)
    }
}
