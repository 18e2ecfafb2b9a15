/*
 * Bottom sheet that shows the current student's header and lets the user switch to another student
 * stored in the local database. onCreateView inflates the binding, wires the profile row and the
 * stored-student header, fills the list of other students, then asks a StudentViewModel for
 * details of ApiService.studentId and shows the returned name. Database reads run on the IO
 * dispatcher, and UI updates move back to Main. Picking a row rewrites the shared ApiService ids
 * and the saved preferences, notifies the optional listener and dismisses the sheet.
 */
package com.raltarel.parent.studentprofile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.currentprofile.fragments.StudentProfileFragment
import com.raltarel.parent.currentprofile.network.StudentApiService
import com.raltarel.parent.currentprofile.repository.StudentRepository
import com.raltarel.parent.currentprofile.viewmodels.StudentViewModel
import com.raltarel.parent.databinding.StudentProfileDialogFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import com.raltarel.parent.studentprofile.adapter.StudentProfileDialogAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StudentsProfileDialogFragment : BottomSheetDialogFragment() {
    lateinit var studentProfileFragmentBinding: StudentProfileDialogFragmentBinding
    lateinit var studentProfileDialogAdapter: StudentProfileDialogAdapter
    private lateinit var studentViewModel: StudentViewModel
    /**
     * Nullable, so when no host sets it a selection still switches the profile but nobody is
     * called back.
     */
    var onStudentSelectedListener: OnStudentSelectedListener? = null

    interface OnStudentSelectedListener {
        fun onStudentSelected(studentEntity: StudentEntity)
    }

    /**
     * Given to the adapter in initAdapter, so it only receives clicks on students other than the
     * current one.
     */
    inner class StudentClickListener : StudentProfileDialogAdapter.OnStudentClickListener {
        override fun onStudentClick(
            student: StudentEntity,
            position: Int,
            studentProfileDialogAdapter: StudentProfileDialogAdapter?
        ) {
            studentProfileFragmentBinding.student = student
            // These shared ApiService fields are what initListener and initAdapter read to find
            // the current student, so they must change before the listener below runs.
            ApiService.studentId = student.id
            ApiService.reaClassStudentId = student.realClassStudentId
            ApiService.campusId = student.campusId
            // Each stored value is deleted and then written with the new student's value, so no
            // entry from the previous student is left behind.
            Preferences.deleteRealClassStudentId(requireContext())
            Preferences.deleteCurrentStudent(requireContext())
            Preferences.deleteCurrentCampusId(requireContext())
            Preferences.putCurrentCampusId(requireContext(), student.campusId)
            Preferences.loadStudentData(requireContext(), student.id)
            Preferences.putCurrentRealClassStudentId(
                requireContext(),
                student.realClassStudentId
            )
            // Every "?" in the resource text is replaced by the student's name with case-sensitive
            // matching. A text with one "?" shows the name in that spot.
            Toasts.showToast(
                requireContext(),
                resources.getString(R.string.message_student_profile_switch).replace(
                    "?",
                    student.studentName,
                    false
                )
            )
            // Called after the ids and preferences are updated, so the host already sees the new
            // student. The sheet then closes.
            onStudentSelectedListener?.onStudentSelected(student)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before the init calls, because each of them reads it.
        studentProfileFragmentBinding = StudentProfileDialogFragmentBinding.inflate(layoutInflater)
        initListener()
        initAdapter()
        // Must come before initObservers and the details request, since both use the lateinit
        // studentViewModel and would throw if it were unset.
        initViewModel()
        initObservers()
        // Needs ApiService.studentId set before the sheet is created. A null value throws here.
        studentViewModel.getStudentDetailsById(ApiService.studentId!!)
        // An empty listener makes the root clickable, so taps on its background are consumed
        // rather than passed to views beneath it.
        studentProfileFragmentBinding.root.setOnClickListener { }
        return studentProfileFragmentBinding.root
    }

    private fun initViewModel() {
        val repository: Repository = StudentRepository(StudentApiService.getInstance())
        studentViewModel =
            ViewModelProvider(this, ViewModelFactory(repository)).get(StudentViewModel::class.java)
    }

    private fun initObservers() {
        // Any response other than Success, including loading states if the view model sends them,
        // shows the error toast.
        studentViewModel.studentProfileLiveData.observe(viewLifecycleOwner) { apiResponse ->
            if (apiResponse is ApiResponse.Success) {
                apiResponse.data?.let {
                    val name = "${it.firstName} ${it.middleName} ${it.lastName}"
                    studentProfileFragmentBinding.txtStudentName.text = name
                    studentProfileFragmentBinding.headerStudentProfileImageView
                }
            } else {
                Toasts.showToast(
                    requireContext(),
                    resources.getString(R.string.error_unable_to_fetch_student_details)
                )
            }
        }
    }

    private fun initListener() {
        with(studentProfileFragmentBinding) {
            profileLayout.setOnClickListener {
                // Shown through the parent manager so the new sheet outlives this one, which is
                // dismissed right after.
                StudentProfileFragment().show(
                    parentFragmentManager,
                    StudentProfileFragment::class.java.name
                )
                dismiss()
            }
            // Load student profile image from database
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val student: StudentEntity =
                    DBUtil.getStudentByRealClassId(requireContext(), ApiService.reaClassStudentId!!)
                withContext(Dispatchers.Main) {
                    // With no imageUrl, Glide is skipped and the layout's own image stays.
                    // Otherwise the default icon is shown while loading and again if loading
                    // fails.
                    student?.let {
                        // Load profile image using Glide
                        it.imageUrl?.let { imageUrl ->
                            Glide.with(requireContext())
                                .load(imageUrl)
                                .error(R.drawable.icon_default_profile)
                                .placeholder(R.drawable.icon_default_profile)
                                .into(headerStudentProfileImageView)
                        }
                        studentProfileFragmentBinding.student = it
                    }
                    // Handle visibility based on number of students
                    val studentList: Array<StudentEntity> = DBUtil.getStudents(requireContext())
                    // With exactly one stored student there is nobody to switch to, so the switch
                    // label and divider are hidden. Zero or two or more students leave them as
                    // laid out.
                    if (studentList.size == 1) {
                        txtSwitchProfile.visibility = View.GONE
                        divider.visibility = View.GONE
                    }
                }
            }

        }
    }

    private fun initAdapter() {
        with(studentProfileFragmentBinding) {
            recyclerStudents.layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.VERTICAL, false
            )
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val studentList: Array<StudentEntity> = DBUtil.getStudents(requireContext())

                withContext(Dispatchers.Main) {
                    // Drops the current student by real class id. For example, three stored
                    // students give a list of two rows.
                    val filteredStudentList = studentList.filter { student ->
                        student.realClassStudentId != ApiService.reaClassStudentId
                    }
                    studentProfileDialogAdapter = StudentProfileDialogAdapter(ArrayList(filteredStudentList))
                    recyclerStudents.adapter = studentProfileDialogAdapter
                    // Set only after the IO load finishes, so the lateinit adapter is unset until
                    // then.
                    studentProfileDialogAdapter.onStudentClickListener = StudentClickListener()
                }
            }

        }
    }
}
