/*
 * Shows a student's attendance for one month of the school session, chosen from a spinner. On view
 * creation the view model is built first, then observers are attached to its attendance LiveData.
 * The student header and the session range are read from the local database on the IO dispatcher,
 * and views are updated only after switching back to Main. The spinner holds one entry per session
 * month, and choosing an entry asks the view model for attendance over that month's date range.
 * Each emission of the attendance LiveData hides the progress bar and replaces the list adapter.
 */
package com.raltarel.parent.attendance.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.attendance.adapters.AttendanceAdapter
import com.raltarel.parent.attendance.network.AttendanceApiService
import com.raltarel.parent.attendance.repository.AttendanceRepository
import com.raltarel.parent.attendance.viewmodel.AttendanceViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.bindingadapters.loadImageToImageView
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.databinding.AttendanceFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttendanceFragment : Fragment() {

    lateinit var attendanceFragmentBinding: AttendanceFragmentBinding
    private lateinit var attendanceViewModel: AttendanceViewModel
    private lateinit var attendanceAdapter: AttendanceAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        attendanceFragmentBinding = AttendanceFragmentBinding.inflate(layoutInflater)
        // The view model must be set before initObserver and initAdapter run, because both read
        // the lateinit attendanceViewModel.
        initViewModel()
        initObserver()
        initAdapter()
        initListener()
        // Stays visible until the attendance LiveData first emits, when initObserver hides it.
        attendanceFragmentBinding.progressBar.visibility = View.VISIBLE
        // The listener makes the root clickable, so taps on empty space are consumed here instead
        // of reaching whatever view lies behind this fragment.
        attendanceFragmentBinding.root.setOnClickListener { }
        return attendanceFragmentBinding.root
    }


    private fun initListener() {
        attendanceFragmentBinding.layoutAttendanceToolbar.topAppBar.setBackgroundColor(
            resources.getColor(R.color.profile_color)
        )

        attendanceFragmentBinding.dropDownSelectMonth.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // Items have the form "<Month> <year>", e.g. "April 2024"
                    val selectedText = parent?.getItemAtPosition(position) as String
                    // Parsed with the same pattern and default locale that formatted the items,
                    // e.g. "April 2024" gives month value 4 and year 2024.
                    val selectedMonth = YearMonth.parse(selectedText, DateTimeFormatter.ofPattern("MMMM yyyy"))
                    val year = selectedMonth.year.toString()
                    val monthValue = selectedMonth.monthValue

                    // For the current month the range ends today rather than at month end; if
                    // today were 2024-04-17 the request would be 2024-04-01 to 2024-04-17, in ISO
                    // form from LocalDate.toString.
                    if (monthValue == LocalDate.now().monthValue && year.toInt() == LocalDate.now().year) {
                        attendanceViewModel.getAttendance(
                            fromDate = LocalDate.now().withDayOfMonth(1).toString(),
                            toDate = LocalDate.now().toString()
                        )
                    } else {
                        // Past or future months cover the whole month; February 2024 gives
                        // 2024-02-01 to 2024-02-29, since lastDayOfMonth accounts for leap years.
                        val startDate = LocalDate.of(year.toInt(), monthValue, 1)
                        val endDate = startDate.with(TemporalAdjusters.lastDayOfMonth())
                        attendanceViewModel.getAttendance(
                            fromDate = startDate.toString(),
                            toDate = endDate.toString()
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // The context is captured on the main thread so the IO block does not call requireContext
        // itself.
        val dbContext = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The !! throws a NullPointerException if ApiService.reaClassStudentId is unset when
            // this runs.
            val data = DBUtil.getStudentByRealClassId(dbContext, ApiService.reaClassStudentId!!)
            // Views may only be touched on Main; if no student record is found, the header keeps
            // its layout defaults.
            withContext(Dispatchers.Main) {
                if (data != null) {
                    attendanceFragmentBinding.apply {
                        txtStudentClass.text = data.realClassTitle
                        txtStudentName.text = data.studentName

                        loadImageToImageView(headerStudentProfileImageView, data.imageUrl)

                    }
                }
            }
        }

        initSpinner()
        initToolbar()
    }



    private fun initObserver() {
        // A false status shows a snackbar; a true status does nothing.
        attendanceViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { internetStatus ->
            if(!internetStatus) {
                Toasts.showSnackBar(requireView(), resources.getString(R.string.internet_not_available))
            }
        }

        // Every emission, including a null or empty result, ends loading; initAdapter observes the
        // same LiveData separately to fill the list.
        attendanceViewModel.getAttendanceStatusLiveData().observe(viewLifecycleOwner) { attendanceData ->
            attendanceFragmentBinding.progressBar.visibility = View.GONE
        }

    }

    private fun initSpinner() {
        val dbContext = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val sessions = DBUtil.getSession(dbContext)
            // Only the first session row is used; if either bound is missing or empty, the spinner
            // gets no adapter and no month-based request is made.
            val sessionFrom = sessions.firstOrNull()?.sessionFrom
            val sessionTo = sessions.firstOrNull()?.sessionTo

            if (!sessionFrom.isNullOrEmpty() && !sessionTo.isNullOrEmpty()) {
                // LocalDate.parse expects ISO yyyy-MM-dd text and throws DateTimeParseException
                // otherwise.
                val fromDate = LocalDate.parse(sessionFrom)
                val toDate = LocalDate.parse(sessionTo)
                val currentDate = LocalDate.now()

                // One entry per month of the session, from its first to its last month
                val months = mutableListOf<String>()
                var current = fromDate
                val formatter = DateTimeFormatter.ofPattern("MMMM yyyy")
                // Only month and year are compared, so the day of fromDate does not matter; a
                // session from 2023-04-15 to 2024-03-31 yields 12 entries, "April 2023" through
                // "March 2024".
                while (true) {
                    months.add(current.format(formatter))
                    if (current.month == toDate.month && current.year == toDate.year) break
                    current = current.plusMonths(1)
                }


                withContext(Dispatchers.Main) {
                    val adapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item,
                        months
                    )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    attendanceFragmentBinding.dropDownSelectMonth.adapter = adapter

                    // If today falls outside the session, indexOf returns -1 and the spinner keeps
                    // its first entry.
                    val currentMonthString = currentDate.format(formatter)
                    val defaultSelectionPosition = months.indexOf(currentMonthString)
                    if (defaultSelectionPosition >= 0) {
                        attendanceFragmentBinding.dropDownSelectMonth.setSelection(
                            defaultSelectionPosition
                        )
                    }
                }
            }
        }
    }

    /**
     * Hides the search, sort and back controls; the title comes from a string resource.
     */
    private fun initToolbar() {
        attendanceFragmentBinding.layoutAttendanceToolbar.searchIcon.visibility = View.GONE
        attendanceFragmentBinding.layoutAttendanceToolbar.searchView.visibility = View.GONE
        attendanceFragmentBinding.layoutAttendanceToolbar.sortByDate.visibility = View.GONE
        attendanceFragmentBinding.layoutAttendanceToolbar.backButton.visibility = View.GONE
        attendanceFragmentBinding.layoutAttendanceToolbar.topAppBar.title =
            getString(R.string.title_attendance)

        // The navigation icon pops this fragment off the parent manager's back stack.
        attendanceFragmentBinding.layoutAttendanceToolbar.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The repository wraps the shared API service instance; the provider is scoped to this
        // fragment, so the same view model is returned across configuration changes.
        val viewModelFactory = ViewModelFactory(AttendanceRepository(AttendanceApiService.getInstance()))
        attendanceViewModel = ViewModelProvider(
            this, viewModelFactory
        ).get(AttendanceViewModel::class.java)
    }

    private fun initAdapter() {
        attendanceFragmentBinding.recyclerStudents.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The adapter is rebuilt on every emission. A failed fetch (null) or a null first entry
        // shows no rows.
        attendanceViewModel.getAttendanceStatusLiveData().observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty() || list.firstOrNull() == null) {
                // An empty adapter replaces any previous one, so rows from the previously selected
                // month are cleared.
                attendanceAdapter = AttendanceAdapter(arrayListOf())
                attendanceFragmentBinding.recyclerStudents.adapter = attendanceAdapter
            } else {
                // The emitted list is passed straight to a new adapter instead of updating the
                // existing one.
                attendanceAdapter = AttendanceAdapter(list)
                attendanceFragmentBinding.recyclerStudents.adapter = attendanceAdapter
            }
        }
    }
}
