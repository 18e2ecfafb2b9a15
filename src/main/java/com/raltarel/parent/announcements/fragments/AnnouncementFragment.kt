/*
 * Shows a single announcement in a bottom sheet. Creating the view builds the view model, attaches
 * observers, then requests the announcement whose id is read from Preferences. A non-null result
 * is bound to the layout, after which the stored id is deleted and a viewed status is saved. A
 * second observer shows a snackbar whenever the view model reports no internet.
 */
package com.raltarel.parent.announcements.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltarel.parent.R
import com.raltarel.parent.announcements.network.AnnouncementApiService
import com.raltarel.parent.announcements.repository.AnnouncementRepository
import com.raltarel.parent.announcements.viewmodel.AnnouncementViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.databinding.AnnouncementViewBinding
import com.raltarel.parent.factory.ViewModelFactory

class AnnouncementFragment : BottomSheetDialogFragment() {
    private lateinit var announcementViewBinding: AnnouncementViewBinding
    private lateinit var announcementViewModel: AnnouncementViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        announcementViewBinding=AnnouncementViewBinding.inflate(layoutInflater)
        initViewModel()
        // initViewModel must come first because initObserver and the load call both read the
        // lateinit view model.
        initObserver()
        announcementViewModel.getAnnouncement(Preferences.getAnnouncementId(requireContext()))
        announcementViewBinding.webViewDetails.setBackgroundColor(Color.TRANSPARENT)
        // The empty listener makes the root clickable, so taps on the sheet's background are
        // consumed here.
        announcementViewBinding.root.setOnClickListener {    }
        return announcementViewBinding.root
    }

    private fun initObserver() {
        announcementViewModel.announcementLiveData.observe(viewLifecycleOwner){announcement->
            announcement?.let {
                announcementViewBinding.announcement=announcement
                if (it.imageUrl==null){ announcementViewBinding.imgAnnouncement.visibility=View.GONE}
                // Cleanup runs only after a non-null announcement arrives, so a null result leaves
                // the stored id in place.
                Preferences.deleteAnnouncementId(requireContext())
                Preferences.putAnnouncementViewStatus(requireContext(),true)
            }
        }
         announcementViewModel.observeInternetAvailability().observe(viewLifecycleOwner){isAvailable->
             if(!isAvailable){
                 Toasts.showSnackBar(requireView(),resources.getString(R.string.internet_not_available))
             }
         }


    }

    private fun initViewModel() {
        val announcementApiService= AnnouncementApiService.getInstance()
        val repository=AnnouncementRepository(announcementApiService)
        val viewModelProviderFactory=ViewModelFactory(repository)
        // Because the provider is scoped to this fragment, it returns the existing instance on
        // recreation, and the factory is used only when none exists.
        announcementViewModel=ViewModelProvider(this,viewModelProviderFactory)[AnnouncementViewModel::class.java]
    }


}
