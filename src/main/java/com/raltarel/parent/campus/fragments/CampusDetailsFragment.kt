/*
 * Shows the details of one campus, looked up by an id passed in the fragment arguments, and turns
 * its contact fields into phone, email, website and map actions. onCreateView sets up the binding,
 * view model, observers, toolbar and click listeners, shows the progress bar, and then asks the
 * view model for the campus. The details LiveData observer hides the progress bar and then either
 * shows the no-data state or binds the details and loads an image. Every click handler reads the
 * LiveData's value at the moment of the tap and does nothing while that value, or the field it
 * needs, is null.
 */
package com.raltarel.parent.campus.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.raltarel.parent.R
import com.raltarel.parent.campus.network.CampusApiServices
import com.raltarel.parent.campus.respository.CampusRepository
import com.raltarel.parent.campus.viewmodels.CampusViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.actions.ActionsUtil
import com.raltarel.parent.databinding.CampusDetailsBinding
import com.raltarel.parent.factory.ViewModelFactory

class CampusDetailsFragment : Fragment() {
    /**
     * Assigned first in onCreateView; every other method dereferences it, so none may run before
     * the binding is inflated.
     */
    private lateinit var campusDetailsFragmentBinding: CampusDetailsBinding
    private lateinit var campusViewModel: CampusViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        campusDetailsFragmentBinding = CampusDetailsBinding.inflate(layoutInflater)
        // The view model must exist before observers attach, and observers attach before the
        // request at the end, so an early result is still delivered.
        initViewModel()
        initObservers()
        // Besides the toolbar, this hides containerCampus, keeping the content hidden until the
        // observer receives non-null details.
        initToolbar()
        initListeners()
        showProgressDialog()
        // requireArguments throws when no Bundle was set, and getInt falls back to 0 if the key is
        // missing, so the fragment should be built through newInstance.
        campusViewModel.getCampusDetails(requireArguments().getInt(ARG_CAMPUS_ID))
        campusDetailsFragmentBinding.root.setOnClickListener {

        }
        return campusDetailsFragmentBinding.root
    }

    private fun initListeners() {
        campusDetailsFragmentBinding.txtContactNumber1.setOnClickListener {
            openDialer()
        }
        // Unlike the first number, which goes through openDialer and contactNumber1, this handler
        // dials contactNumber2 directly.
        campusDetailsFragmentBinding.txtContactNumber2.setOnClickListener {
            val currentCampusDetails = campusViewModel.getCampusDetailsLiveData().value
            currentCampusDetails?.let {
                it.contactNumber2?.let { it1 ->
                    ActionsUtil.dialNumber(
                        requireContext(),
                        it1
                    )
                }
            }
        }
        campusDetailsFragmentBinding.txtWebsite.setOnClickListener {
            openWebsite()
        }
        campusDetailsFragmentBinding.txtAddress.setOnClickListener {
            openLocation()
        }
        campusDetailsFragmentBinding.txtEmail.setOnClickListener {
            openEmailClient()
        }
        campusDetailsFragmentBinding.imgEmail.setOnClickListener {
            openEmailClient()
        }
        campusDetailsFragmentBinding.imgWebsite.setOnClickListener {
            openWebsite()
        }
        campusDetailsFragmentBinding.imgPhone.setOnClickListener {
            openDialer()
        }
        campusDetailsFragmentBinding.imgLocation.setOnClickListener {
            openLocation()
        }
    }

    /**
     * Builds the maps query from the title and the address joined by one space, so the title
     * "North" and the address "5 Hill Rd" give "North 5 Hill Rd"; with no address nothing opens.
     */
    private fun openLocation() {
        val currentCampusDetails = campusViewModel.getCampusDetailsLiveData().value
        currentCampusDetails?.let {
            it.campusAddress?.let { campusAddress ->
                ActionsUtil.openLocationInMaps(
                    requireContext(),
                    "${it.campusTitle!!} ${campusAddress}"
                )
            }
        }
    }

    /**
     * Both the email text and the email icon use this, and it only uses email1.
     */
    private fun openEmailClient() {
        val currentCampusDetails = campusViewModel.getCampusDetailsLiveData().value
        currentCampusDetails?.let {
            it.email1?.let { email ->
                ActionsUtil.sendEmail(
                    requireContext(),
                    email
                )
            }
        }
    }

    private fun openDialer() {
        val currentCampusDetails = campusViewModel.getCampusDetailsLiveData().value
        currentCampusDetails?.let {
            it.contactNumber1?.let { contactNumber ->
                ActionsUtil.dialNumber(
                    requireContext(),
                    contactNumber
                )
            }
        }
    }

    private fun openWebsite() {
        val currentCampusDetails = campusViewModel.getCampusDetailsLiveData().value
        currentCampusDetails?.let {
            it.website?.let { website ->
                ActionsUtil.viewWebsite(
                    requireContext(),
                    website
                )
            }
        }
    }

    /**
     * Hides the search, back, search icon and sort controls, which this screen does not use.
     */
    private fun initToolbar() {
        campusDetailsFragmentBinding.topToolbar.searchView.visibility = View.GONE
        campusDetailsFragmentBinding.topToolbar.backButton.visibility = View.GONE
        campusDetailsFragmentBinding.topToolbar.searchIcon.visibility = View.GONE
        campusDetailsFragmentBinding.topToolbar.sortByDate.visibility = View.GONE
        campusDetailsFragmentBinding.containerCampus.visibility = View.GONE
        campusDetailsFragmentBinding.topToolbar.topAppBar.title =
            resources.getString(R.string.title_campus_details)
        // Navigation pops the parent manager's back stack, returning to whatever transaction added
        // this fragment.
        campusDetailsFragmentBinding.topToolbar.topAppBar.setNavigationOnClickListener {
            this.removeCurrentFragment()
        }
    }

    private fun removeCurrentFragment() {
        val fragmentManager = getParentFragmentManager()
        fragmentManager.popBackStack()
    }

    private fun initObservers() {
        campusViewModel.observeInternetAvailability().observe(viewLifecycleOwner) {
            // A snackbar is shown only when the emitted value is false; true emissions are
            // ignored.
            if (!it) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(R.string.internet_not_available)
                )
            }
        }
        campusViewModel.getCampusDetailsLiveData().observe(viewLifecycleOwner) {
            // The progress bar is hidden on every emission, so a failed load (null) also ends the
            // loading state.
            campusDetailsFragmentBinding.progressBar.visibility = View.GONE
            if (it == null) {
                campusDetailsFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                campusDetailsFragmentBinding.containerCampus.visibility = View.GONE
                Toasts.showToast(
                    requireContext(),
                    getString(R.string.error_unable_to_fetch_campus_details)
                )
                // Returning here leaves the previous image and binding untouched and skips the
                // Glide loads below.
                return@observe
            }
            campusDetailsFragmentBinding.containerCampus.visibility = View.VISIBLE
            campusDetailsFragmentBinding.campusDetails = it
            // Only the first URL is shown; the school icon fills in while loading and when the
            // load fails.
            if (!it.imageUrls.isNullOrEmpty()) {
                Glide.with(requireContext()).load(it.imageUrls!![0])
                    .error(R.drawable.icon_raltarel_school)
                    .placeholder(R.drawable.icon_raltarel_school)
                    .into(campusDetailsFragmentBinding.imgCampus)
            } else {
                // The fallback icon also goes through Glide, so this request replaces any earlier
                // request on imgCampus.
                Glide.with(requireContext()).load(R.drawable.icon_raltarel_school)
                    .error(R.drawable.icon_raltarel_school)
                    .placeholder(R.drawable.icon_raltarel_school)
                    .into(campusDetailsFragmentBinding.imgCampus)
            }
        }
    }

    private fun showProgressDialog() {
        campusDetailsFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        val viewModelFactory = ViewModelFactory(
            CampusRepository(CampusApiServices.getInstance())
        )
        // The provider is scoped to this fragment, so an existing CampusViewModel is returned and
        // the factory is only used when none exists yet.
        campusViewModel = ViewModelProvider(this, viewModelFactory)[CampusViewModel::class.java]
    }

    companion object {
        const val ARG_CAMPUS_ID = "campus_id"


        /**
         * Stores campusId under ARG_CAMPUS_ID, which onCreateView reads back to request the
         * details.
         */
        fun newInstance(campusId: Int): CampusDetailsFragment {
            val arguments = Bundle()
            arguments.putInt(ARG_CAMPUS_ID, campusId)
            val campusDetailsFragment = CampusDetailsFragment()
            campusDetailsFragment.arguments = arguments
            return campusDetailsFragment
        }
    }
}
