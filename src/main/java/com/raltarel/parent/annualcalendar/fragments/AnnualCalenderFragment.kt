/*
 * Shows the annual calendar screen: it builds the view model, watches its load result and internet
 * state, sets up the toolbar and list, then asks for the data while a progress bar shows. The view
 * model must be created first, because the observers and the adapter both read it. The adapter is
 * given the view model's own list, so when a load finishes the observer only has to refresh the
 * adapter and choose which views are visible.
 */
package com.raltarel.parent.annualcalendar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.annualcalendar.adapters.AnnualCalendarsAdapter
import com.raltarel.parent.annualcalendar.network.AnnualCalendarApiService
import com.raltarel.parent.annualcalendar.repository.AnnualCalendarRepository
import com.raltarel.parent.annualcalendar.viewmodel.AnnualCalendarViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.AnnualCalenderFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory

class AnnualCalenderFragment : Fragment(){
    private lateinit var annualCalendarViewModel : AnnualCalendarViewModel
    private lateinit var annualCalendarsAdapter: AnnualCalendarsAdapter
    private lateinit var annualCalenderFragmentBinding: AnnualCalenderFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        // The fragment's own inflater is used here, and no container is passed.
        annualCalenderFragmentBinding = AnnualCalenderFragmentBinding.inflate(layoutInflater)
        initViewModels()
        initObservers()
        initToolbar()
        initRecyclerViewAndAdapters()
        // The request is made only after the observer and adapter exist, so the result goes to a
        // ready list.
        annualCalendarViewModel.getAnnualCalendars()
        annualCalenderFragmentBinding.progressBar.visibility = VISIBLE
        // An empty click listener makes the root consume taps, so they do not reach views behind
        // this fragment.
        annualCalenderFragmentBinding.root.setOnClickListener{}
        return annualCalenderFragmentBinding.root

    }

    private fun initRecyclerViewAndAdapters(){
        // This is the view model's list object itself, not a copy, so the adapter sees whatever
        // the view model puts in it.
        val list = annualCalendarViewModel.annualCalendarList
        annualCalendarsAdapter = AnnualCalendarsAdapter(list)
        annualCalenderFragmentBinding.recyclerAnnualCalendar.adapter = annualCalendarsAdapter
        annualCalenderFragmentBinding.recyclerAnnualCalendar.layoutManager = LinearLayoutManager(
            requireContext(),RecyclerView.VERTICAL,false)
    }

    private fun initToolbar(){
        annualCalenderFragmentBinding.topToolbar.searchView.visibility = GONE
        annualCalenderFragmentBinding.topToolbar.backButton.visibility = GONE
        annualCalenderFragmentBinding.topToolbar.searchIcon.visibility = GONE
        annualCalenderFragmentBinding.topToolbar.sortByDate.visibility = GONE
        annualCalenderFragmentBinding.topToolbar.topAppBar.title = resources.getString(R.string.title_annual_calendar_fragment)
        // The navigation icon pops the back stack, which closes this fragment.
        annualCalenderFragmentBinding.topToolbar.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }

    private fun removeCurrentFragment(){
        this.parentFragmentManager.popBackStack()
    }

    private fun initViewModels(){
        // The provider is scoped to this fragment, and the factory gives the view model a
        // repository built on the API service.
        annualCalendarViewModel = ViewModelProvider(
            this,ViewModelFactory(AnnualCalendarRepository(AnnualCalendarApiService.getInstance()
            )))[AnnualCalendarViewModel::class.java]
    }

    private fun initObservers(){
        annualCalendarViewModel.annualCalendarsLiveData.observe(
            viewLifecycleOwner){ isLoaded->
            annualCalenderFragmentBinding.progressBar.visibility = GONE
            annualCalenderFragmentBinding.progressBar.visibility = GONE
            // A true result means the request worked, but the list may still be empty, which is
            // checked below.
            if(isLoaded){
                annualCalenderFragmentBinding.recyclerAnnualCalendar.visibility = VISIBLE
                annualCalenderFragmentBinding.noDataFoundView.visibility = GONE
                // The whole list is refreshed because its contents may have been replaced in
                // place.
                annualCalendarsAdapter.notifyDataSetChanged()
                // An empty list gives null here; for example zero calendars shows the text and
                // hides the list.
                val annualCalendar = annualCalendarViewModel.annualCalendarList.firstOrNull()
                if (annualCalendar == null) {
                    annualCalenderFragmentBinding.txtNoDataFound.visibility = VISIBLE
                    annualCalenderFragmentBinding.recyclerAnnualCalendar.visibility = GONE
                } else {
                    annualCalenderFragmentBinding.recyclerAnnualCalendar.visibility = VISIBLE
                    annualCalenderFragmentBinding.txtNoDataFound.visibility = GONE
                }
            }else{
                // On a failed load the list is hidden and the no-data view is shown instead.
                annualCalenderFragmentBinding.recyclerAnnualCalendar.visibility = GONE
                annualCalenderFragmentBinding.noDataFoundView.visibility = VISIBLE
            }
        }
        //Internet checks
        annualCalendarViewModel.observeInternetAvailability().observe(viewLifecycleOwner){ isAvailable ->
            if(!isAvailable){
                // requireView is valid here because this observer is tied to the view's lifecycle.
                Toasts.showSnackBar(requireView(),resources.getString(R.string.internet_not_available))
            }
        }
    }

}
