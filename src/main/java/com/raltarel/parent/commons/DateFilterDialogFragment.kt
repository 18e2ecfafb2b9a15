/*
 * Shows a bottom sheet where the user picks an optional start and end date and hands both to a
 * listener. Tapping a date field opens a DatePickerDialog preset to today, whose result listener
 * writes the chosen date back into that field. One flag shared by both fields stops a second
 * picker opening. The sort button reports a field as null while it still shows its placeholder.
 */
package com.raltarel.parent.commons

import android.app.DatePickerDialog
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltarel.parent.databinding.DateFilterDialogFragmentBinding

class DateFilterDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DateFilterDialogFragmentBinding
    /**
     * Shared by both fields, so only one picker of either kind can be open at a time.
     */
    private var isButtonClicked: Boolean = false

    // Callback interface
    interface OnDateSelectedListener {
        fun onDateSelected(dialogFragment: DateFilterDialogFragment, fromDate: String?, toDate: String?)
    }

    /**
     * The sort button does not dismiss the sheet; the listener receives the fragment so it can.
     */
    var onDateSelectedListener: OnDateSelectedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DateFilterDialogFragmentBinding.inflate(layoutInflater)
        initViews()

        // Making the root clickable keeps taps on empty space from reaching views beneath it.
        binding.root.setOnClickListener {
            // Do Nothing
        }

        return binding.root
    }

    private fun initViews() {
        binding.txtFromDate.setOnClickListener {
            if (!isButtonClicked) {
                isButtonClicked = true
                // The flag stops a quick double tap from opening a second picker. A chosen date
                // or cancelling the picker clears it.
                DatePickerDialogClickListener(true, false).onClick(it)
            }
        }
        binding.txtToDate.setOnClickListener {
            if (!isButtonClicked) {
                isButtonClicked = true
                DatePickerDialogClickListener(false, true).onClick(it)
            }
        }
        binding.icCancel.setOnClickListener {
            dismiss()
        }

        binding.btnSortByDate.setOnClickListener {
            onDateSelectedListener?.onDateSelected(
                this,
                if (binding.txtFromDate.text.toString()=="From Date") null else binding.txtFromDate.text.toString(),
                if (binding.txtToDate.text.toString()=="To Date") null else binding.txtToDate.text.toString()
            )
        }
    }

    inner class MyOnDateSetListener(private val isFromDate: Boolean, private val isToDate: Boolean) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            // DatePicker months run 0 to 11, so month index 2 is shown as 3.
            val monthOfYear = month + 1
            if (isFromDate) {
                // No zero padding: day 5 of month index 2 becomes year-3-5, and this text is what
                // the listener receives.
                binding.txtFromDate.setText("$year-$monthOfYear-$dayOfMonth")
                isButtonClicked = false
            } else if (isToDate) {
                binding.txtToDate.setText("$year-$monthOfYear-$dayOfMonth")
                isButtonClicked = false
            }
        }
    }

    inner class DatePickerDialogClickListener(private val isFromDate: Boolean, private val isToDate: Boolean) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = Calendar.getInstance()
            // v is the tapped field, so its context hosts the picker, which always opens on today
            // rather than a previous choice.
            val dialog = DatePickerDialog(
                v!!.context,
                MyOnDateSetListener(isFromDate, isToDate),
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
            )
            dialog.setCancelable(false)
            // Without this reset the flag would stay true and neither field could open a picker
            // again.
            dialog.setOnCancelListener { isButtonClicked = false }
            dialog.show()
        }
    }
}
