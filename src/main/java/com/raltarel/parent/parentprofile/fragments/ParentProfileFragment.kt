/*
 * Shows a parent's profile in a bottom sheet and lets the parent change the profile picture. When
 * the view is created, the fragment builds the view model, requests the profile, registers
 * observers and shows the progress bar. Profile results arrive through parentLiveData and are
 * bound into the layout, and connectivity changes arrive through observeInternetAvailability.
 * Tapping the image opens the gallery picker. The chosen image is shown at once and sent to the
 * view model together with the parent id stored in Preferences.
 */
package com.raltarel.parent.parentprofile.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltarel.parent.R
import com.raltarel.parent.commons.Constants
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.bindingadapters.loadImageToImageView
import com.raltarel.parent.commons.bindingadapters.setFormattedAddress
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.databinding.ParentProfileFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.parentprofile.network.ParentApiService
import com.raltarel.parent.parentprofile.repository.ParentProfileRepository
import com.raltarel.parent.parentprofile.viewmodels.ParentProfileViewModel
import com.raltarel.parent.response.ApiResponse
import androidx.lifecycle.ViewModelProvider

class ParentProfileFragment : BottomSheetDialogFragment() {

    private lateinit var parentProfileBinding: ParentProfileFragmentBinding
    private lateinit var parentProfileViewModel: ParentProfileViewModel
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        parentProfileBinding = ParentProfileFragmentBinding.inflate(layoutInflater)
        initViewModel()
        // The request is made before the observers are attached, so its result reaches the screen
        // only through the parentLiveData observer registered by initObservers.
        parentProfileViewModel.getParentProfile()
        initObservers()
        initListener()
        // fetchStudentDetails only makes the progress bar visible. The parentLiveData observer
        // hides it again on every response, whether it succeeded or failed.
        fetchStudentDetails()
        parentProfileBinding.root.setOnClickListener {
            // Consumes taps on the sheet content
        }
        return parentProfileBinding.root
    }

    private fun initListener() {
        parentProfileBinding.parentImageView.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // The picker's result comes back through onActivityResult, where it is matched on the
            // same Constants.PICK_IMAGE_REQUEST code.
            startActivityForResult(intent, Constants.PICK_IMAGE_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a null result intent or any other request code leaves the image and
        // the profile unchanged.
        if (requestCode == Constants.PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val selectedImageUri = data.data
            parentProfileBinding.parentImageView.setImageURI(selectedImageUri)
            Glide.with(requireContext()).load(selectedImageUri).into(parentProfileBinding.parentImageView)
            // Only the picked content URI, as a string, is passed on with the stored parent id. No
            // image bytes are read here.
            parentProfileViewModel.updateParentProfile(
                Preferences.getParentId(requireContext()),
                selectedImageUri.toString()
            )
        }
    }

    private fun fetchStudentDetails() {
        parentProfileBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        // The factory gives the view model a repository built on the ParentApiService instance.
        // Using this fragment as the owner scopes the view model to the fragment.
        parentProfileViewModel = ViewModelProvider(
            this,
            ViewModelFactory(ParentProfileRepository(ParentApiService.getInstance()))
        )[ParentProfileViewModel::class.java]
    }

    private fun initObservers() {
        // Only a lost connection produces feedback, a snackbar on the sheet's view. Regaining the
        // connection shows nothing.
        parentProfileViewModel.observeInternetAvailability().observe(viewLifecycleOwner) { isConnected ->
            if (!isConnected) Toasts.showSnackBar(
                requireView(),
                resources.getString(R.string.internet_not_available)
            )
        }
        parentProfileViewModel.parentLiveData.observe(viewLifecycleOwner) { response ->
            parentProfileBinding.progressBar.visibility = View.GONE
            // The progress bar is hidden before branching, so it never stays visible after either
            // outcome.
            when (response) {
                is ApiResponse.Success -> {
                    parentProfileBinding.parent = response.data
                    // Only the first element of imageUrl is loaded. When imageUrl is null or
                    // empty, Glide is used instead with icon_default_profile as both the
                    // placeholder and the error image.
                    if (!response.data.imageUrl.isNullOrEmpty())
                        loadImageToImageView(
                            parentProfileBinding.parentImageView,
                            response.data.imageUrl[0]
                        )
                    else
                        Glide.with(requireContext()).load(response.data).fitCenter()
                            .error(R.drawable.icon_default_profile)
                            .placeholder(R.drawable.icon_default_profile)
                            .into(parentProfileBinding.parentImageView)

                    // The address, city, country and pin fields are combined into the single
                    // address text view.
                    setFormattedAddress(
                        parentProfileBinding.txtParentAddress,
                        response.data.parentAddress,
                        response.data.parentCity,
                        response.data.parentCountry,
                        response.data.parentPin
                    )
                }

                else -> {
                    // A non-success response hides the profile layout and shows the no-data view
                    // instead, unless a profile is already shown.
                    Toasts.showToast(
                        requireContext(),
                        resources.getString(R.string.error_unable_to_fetch_student_details)
                    )
                    if (parentProfileBinding.parent == null) {
                        parentProfileBinding.parentProfileLayout.visibility = View.GONE
                        parentProfileBinding.noDataFoundView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
