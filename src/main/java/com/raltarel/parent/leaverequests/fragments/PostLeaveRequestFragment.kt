/*
 * Shows a leave-request form for the student whose id is in `ApiService.reaClassStudentId` and
 * posts it through `LeaveRequestViewModel`. `onCreateView` inflates the binding and then sets up
 * the view model, result observer, toolbar, click listeners and spinner. Tapping a date field
 * opens a `DatePickerDialog`, and `MyOnDateSetListener` checks the chosen day before writing it
 * into the field. Apply builds a `LeaveRequestPostModel` from the text fields. The observer then
 * reacts to the result: on true it notifies `onLeaveRequestAddedListener`, shows a toast and pops
 * the back stack, and on any other value it shows a dates-missing toast.
 */
package com.raltarel.parent.leaverequests.fragments

import android.app.DatePickerDialog
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.databinding.PostLeaveRequestFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.leaverequests.models.LeaveRequestPostModel
import com.raltarel.parent.leaverequests.repository.LeaveRequestRepository
import com.raltarel.parent.leaverequests.services.LeaveRequestApiServices
import com.raltarel.parent.leaverequests.viewmodel.LeaveRequestViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PostLeaveRequestFragment() : Fragment() {

    internal lateinit var leaveRequestFragmentBinding: PostLeaveRequestFragmentBinding
    private lateinit var leaveRequestViewModel: LeaveRequestViewModel
    /**
     * Set by the host. When it is null, a successful post only shows the toast and closes the
     * fragment.
     */
    var onLeaveRequestAddedListener: OnLeaveRequestAddedListener? = null
    /**
     * True while a date picker is open. Both date fields check it, so a second tap cannot stack
     * another dialog, and the dialog's dismiss listener sets it back to false.
     */
    var isSelected = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        leaveRequestFragmentBinding = PostLeaveRequestFragmentBinding.inflate(layoutInflater)
        // `initViewModel` must run before `initObserver`, because the observer reads the lateinit
        // `leaveRequestViewModel` and would throw if it were not yet assigned.
        initViewModel()
        initObserver()
        initActionBar()
        initListeners()
        initSpinners()
        // Consume clicks so they do not reach views underneath this fragment
        leaveRequestFragmentBinding.root.setOnClickListener {

        }
        return leaveRequestFragmentBinding.root
    }

    private fun initSpinners() {
        // The context is captured on the main thread before the IO coroutine starts.
        val dbContext = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The `!!` throws a NullPointerException if the student id has not been set, so that
            // id must be set before this fragment is shown.
            val student = DBUtil.getStudentByRealClassId(dbContext, ApiService.reaClassStudentId!!)
            // The view bindings are only touched back on the main dispatcher.
            withContext(Dispatchers.Main) {
                // An image is only loaded when the URL is non-null; otherwise the image view keeps
                // its layout default.
                student.imageUrl?.let {
                    Glide.with(requireContext())
                        .load(it)
                        .error(R.drawable.ic_profile)
                        .placeholder(R.drawable.ic_profile)
                        .into(leaveRequestFragmentBinding.headerStudentProfileImageView)
                }
                leaveRequestFragmentBinding.txtStudentName.text = student.studentName
                leaveRequestFragmentBinding.txtStudentClass.text = student.realClassTitle
            }
        }
        // The order of this list fixes the spinner positions, and `initObserver` reads the text at
        // the selected position.
        val requestTypeList = arrayListOf("Sick Leave", "Personal Leave", "Other")
        val requestTypeAdapter: ArrayAdapter<String> = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, requestTypeList)
        requestTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        leaveRequestFragmentBinding.dropDownRequestTypeSpinner.adapter = requestTypeAdapter
    }

    private fun initActionBar() {
        leaveRequestFragmentBinding.layoutTopToolbar.searchView.visibility = View.GONE
        leaveRequestFragmentBinding.layoutTopToolbar.backButton.visibility = View.GONE
        leaveRequestFragmentBinding.layoutTopToolbar.sortByDate.visibility = View.GONE
        leaveRequestFragmentBinding.layoutTopToolbar.searchIcon.visibility = View.GONE
        leaveRequestFragmentBinding.layoutTopToolbar.topAppBar.setTitle("Leave Request")
        leaveRequestFragmentBinding.layoutTopToolbar.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }

    private fun initListeners() {
        leaveRequestFragmentBinding.txtFromDate.setOnClickListener { v ->
            if (!isSelected){
                isSelected = true
                // The flag pair picks the target field: (true, false) writes From, and (false,
                // true) writes To.
                DatePickerDialogClickListener(true, false).onClick(v)
            }
        }

        leaveRequestFragmentBinding.txtToDate.setOnClickListener { v ->
            if (!isSelected){
                isSelected = true
                DatePickerDialogClickListener(false, true).onClick(v)
            }
        }




        leaveRequestFragmentBinding.btnApplyLeave.setOnClickListener {
            // The date texts are whatever the pickers last wrote, or the layout's initial text if
            // no date was picked. The request type is not part of this model; it is only passed to
            // the listener.
            val postLeaveRequestModel = LeaveRequestPostModel(
                leaveRequestFragmentBinding.edtLeaveSubject.text.toString(),
                leaveRequestFragmentBinding.edtReasonDetails.text.toString(),
                leaveRequestFragmentBinding.txtFromDate.text.toString(),
                leaveRequestFragmentBinding.txtToDate.text.toString()
            )
            leaveRequestViewModel.postLeaveRequest(postLeaveRequestModel)
        }
    }

    private fun initViewModel() {
        // `ViewModelProvider` reuses an existing view model for this fragment, so the factory and
        // repository built here only matter the first time.
        leaveRequestViewModel = ViewModelProvider((this), ViewModelFactory(LeaveRequestRepository(LeaveRequestApiServices.getInstance()))).get(
            LeaveRequestViewModel::class.java)
    }

    private fun initObserver(){
        // The observer is bound to the view lifecycle. Any value other than true, including null,
        // is shown as the dates-missing message.
        leaveRequestViewModel.postLeaveRequestLiveData.observe(viewLifecycleOwner){it ->
            if (it == true){
                // The id and status are passed as 0 and the date as an empty string. `requestFor`
                // is the student name shown in the header.
                onLeaveRequestAddedListener?.let { it1 ->
                    it1.onLeaveRequestAdded(0, "", leaveRequestFragmentBinding.edtLeaveSubject.text.toString(),
                        0,
                        leaveRequestFragmentBinding.dropDownRequestTypeSpinner.getItemAtPosition(leaveRequestFragmentBinding.dropDownRequestTypeSpinner.selectedItemPosition).toString(),
                        leaveRequestFragmentBinding.txtStudentName.text.toString(),
                        leaveRequestFragmentBinding.txtFromDate.text.toString(),
                        leaveRequestFragmentBinding.txtToDate.text.toString(),
                        leaveRequestFragmentBinding.edtReasonDetails.text.toString()
                    )
                }
                Toasts.showToast(requireContext(), resources.getString(R.string.leave_request_post_successfull))
                removeCurrentFragment()
            } else{
                Toasts.showToast(requireContext(), resources.getString(R.string.leave_request_dates_missing))
            }
        }
    }

    private fun removeCurrentFragment(){
        this.parentFragmentManager.popBackStack()
    }

    /**
     * This is an inner class so that its dismiss listener can reset the fragment's `isSelected`.
     */
    inner class DatePickerDialogClickListener(private val isFromDate: Boolean, private val isToDate: Boolean) : View.OnClickListener {
        override fun onClick(v: View) {
            // The dialog opens on today's date, with year, month and day each read from a fresh
            // `Calendar`.
            val mDatePicker = DatePickerDialog(
                v.context,
                MyOnDateSetListener(isFromDate, isToDate),
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            )
            // Because the dialog is not cancelable, back presses and outside taps are ignored. Its
            // own buttons still dismiss it, which triggers the listener that clears `isSelected`.
            mDatePicker.setCancelable(false)
            mDatePicker.setOnDismissListener {
                isSelected = false
            }
            mDatePicker.show()
        }
    }

    inner class MyOnDateSetListener(private val isFromDate: Boolean, private val isToDate: Boolean) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // Only the year, month and day are replaced here, so `selectedDate` keeps the current
            // time of day.
            var selectedDate = Calendar.getInstance().apply {
                set(year, month, dayOfMonth)
            }
            val currentDate = Calendar.getInstance()
            if (isFromDate) {
                if (selectedDate.before(currentDate)) {
                    Toasts.showToast(requireContext(), "please select future date")
                    return
                }
                // The picker's month is 0-based, hence the +1. The text is not zero-padded, so
                // month index 2 and day 5 become "…-3-5".
                leaveRequestFragmentBinding.txtFromDate.text = "$year-${month+1}-$dayOfMonth"
            } else if (isToDate) {
                // To Date must not be in the past, before From Date, nor more than 30 days after it
                val fromDate = leaveRequestFragmentBinding.txtFromDate.text.toString()
                // The default lenient `SimpleDateFormat` still parses the unpadded text written
                // above. An empty or malformed From text throws a `ParseException` and is rejected
                // below.
                val fromDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                try {
                    val fromDateParsed = fromDateFormat.parse(fromDate)
                    // The parsed From date sits at local midnight, while `selectedDate` carries
                    // the current time of day.
                    val fromCalendar = Calendar.getInstance().apply {
                        time = fromDateParsed
                    }
                    // Integer division drops partial days. For example, From at midnight on day 1
                    // and To on day 31 at 10:00 gives 30 days plus 10 hours, so diff is 30 and the
                    // date is allowed, while day 32 gives 31 and is rejected.
                    val diff = (selectedDate.timeInMillis - fromCalendar.timeInMillis) / (1000 * 60 * 60 * 24)
                    // A To date in the past, a To date before From, and a span over 30 days all
                    // lead to the same message and leave the field unchanged.
                    if (selectedDate.before(currentDate) || selectedDate.before(fromCalendar) || diff > 30) {
                        Toasts.showToast(requireContext(), "you don't select leave more than one month, if you want then apply again after one month")
                        return
                    }
                } catch (e: ParseException) {
                    Toasts.showToast(requireContext(), "Invalid date format for From Date")
                    return
                }
                // The To field is written only after every check has passed.
                leaveRequestFragmentBinding.txtToDate.text = "$year-${month+1}-$dayOfMonth"
            }
        }
    }

    /**
     * The host implements this interface to receive the submitted form's values. Since
     * `description` defaults to an empty string, callers may omit it.
     */
    interface OnLeaveRequestAddedListener {
        fun onLeaveRequestAdded(
            id: Int?, date: String, title: String, status: Int?,
            requestType: String, requestFor: String, leaveFrom: String, leaveTo: String, description: String = ""
        )
    }
}
