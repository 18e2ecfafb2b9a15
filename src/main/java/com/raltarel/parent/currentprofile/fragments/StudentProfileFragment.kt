/*
 * Shows a student's profile in a bottom sheet by loading details for the id held in
 * ApiService.studentId. onCreateView inflates the binding, builds the view model, attaches
 * observers, starts the fetch and wires the edit button. A successful response binds the student
 * and sets the header image from the first stored image, or from a default drawable when there is
 * none. Any other response shows a toast and swaps the profile layout for the no-data view. An
 * image picked from the gallery is shown in the header.
 */
package com.raltarel.parent.currentprofile.fragments

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltarel.parent.R
import com.raltarel.parent.commons.Constants
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.bindingadapters.loadImageToImageView
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.currentprofile.network.StudentApiService
import com.raltarel.parent.currentprofile.repository.StudentRepository
import com.raltarel.parent.currentprofile.viewmodels.StudentViewModel
import com.raltarel.parent.databinding.StudentProfileFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.response.ApiResponse

class StudentProfileFragment : BottomSheetDialogFragment() {
    private lateinit var studentProfileFragmentBinding: StudentProfileFragmentBinding
    private lateinit var studentViewModel: StudentViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        studentProfileFragmentBinding = StudentProfileFragmentBinding.inflate(layoutInflater)

        // Must run before initObservers and fetchStudentDetails, which both use the lateinit
        // studentViewModel; calling either first would throw UninitializedPropertyAccessException.
        initViewModel()

        initObservers()

        fetchStudentDetails()

        initListener()

        // Consume clicks on the sheet background
        studentProfileFragmentBinding.root.setOnClickListener {

        }

        return studentProfileFragmentBinding.root
    }

    private fun initListener() {
        studentProfileFragmentBinding.btnEditProfile.setOnClickListener {
            // The chosen image comes back through onActivityResult, matched by
            // Constants.PICK_IMAGE_REQUEST.
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), Constants.PICK_IMAGE_REQUEST
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled pick and a null result intent are all ignored.
        if (requestCode == Constants.PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null){
            val headerStudentProfileImageView = data.data
            studentProfileFragmentBinding.headerStudentProfileImageView.setImageURI(headerStudentProfileImageView)
            Glide.with(requireContext()).load(headerStudentProfileImageView).into(studentProfileFragmentBinding.headerStudentProfileImageView)
        }
    }

    private fun fetchStudentDetails() {
        // The spinner stays visible until the studentProfileLiveData observer receives a response
        // of any kind.
        studentProfileFragmentBinding.progressBar.visibility = View.VISIBLE
        // The `!!` throws NullPointerException if no student id has been set before the sheet
        // opens.
        studentViewModel.getStudentDetailsById(ApiService.studentId!!)
    }

    private fun initViewModel() {
        studentViewModel = ViewModelProvider(
            this,
            ViewModelFactory(StudentRepository(StudentApiService.getInstance()))
        )[StudentViewModel::class.java]
    }

    private fun initObservers() {
        studentViewModel.observeInternetAvailability()
            .observe(viewLifecycleOwner) { isInternetAvailable ->
                when (isInternetAvailable) {
                    // Only a false value shows the snackbar; a true value falls through to the
                    // empty branch.
                    false -> {
                        Toasts.showSnackBar(
                            requireView(),
                            resources.getString(R.string.internet_not_available)
                        )
                    }
                    else -> {}
                }
            }

        studentViewModel.studentProfileLiveData.observe(viewLifecycleOwner) { response ->
            studentProfileFragmentBinding.progressBar.visibility = View.GONE
            when (response) {
                is ApiResponse.Success -> {
                    studentProfileFragmentBinding.student = response.data

                    // firstOrNull covers an empty images list, so images[0] on the next line is
                    // read only when at least one image exists.
                    if(response.data.images.firstOrNull() != null){
                        loadImageToImageView(studentProfileFragmentBinding.headerStudentProfileImageView, response.data.images[0].imageUrl)
                    } else{
                        // With no stored images, the default icon serves as the loaded image, the
                        // placeholder and the error image, so the header shows it in every state.
                        Glide.with(requireContext())
                            .load(R.drawable.icon_default_profile)
                            .error( R.drawable.icon_default_profile) // Optional: Error placeholder
                            .placeholder( R.drawable.icon_default_profile)
                            .into(studentProfileFragmentBinding.headerStudentProfileImageView)
                    }
                }

                else -> {
                    Toasts.showToast(
                        requireContext(),
                        resources.getString(R.string.error_unable_to_fetch_student_details)
                    )
                    // Every non-Success response hides the whole profile layout rather than
                    // showing partial data.
                    studentProfileFragmentBinding.noDataFoundView.visibility = View.VISIBLE
                    studentProfileFragmentBinding.studentProfileLayout.visibility = View.GONE
                }
            }
        }
    }
}
