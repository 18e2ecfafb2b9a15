/*
 * Shows the parent handbook list screen. onCreateView builds a ParentHandbookViewModel over a
 * repository and API service, then wires the observers, the toolbar and the RecyclerView, and asks
 * the view model to load data while a progress bar is shown. The adapter reads the view model's
 * own list, so the boolean LiveData only signals success or failure. On success the fragment calls
 * notifyDataSetChanged and shows the list; otherwise it shows the no-data view. initViewModels
 * must run first because the later setup steps read the lateinit view model.
 */
package com.raltarel.parent.handbook.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.R
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.ParentHandbookFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.handbook.adapters.ParentHandbooksAdapter
import com.raltarel.parent.handbook.network.ParentHandbookApiService
import com.raltarel.parent.handbook.repository.ParentHandbookRepository
import com.raltarel.parent.handbook.viewmodels.ParentHandbookViewModel

class ParentHandbookFragment : Fragment() {
    private lateinit var parentHandbookFragmentBinding: ParentHandbookFragmentBinding
    private lateinit var parentHandbookViewModel: ParentHandbookViewModel
    private lateinit var parentHandbooksAdapter: ParentHandbooksAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        parentHandbookFragmentBinding = ParentHandbookFragmentBinding.inflate(inflater)
        initViewModels()
        initObservers()
        initToolbar()
        initRecyclerViewAndAdapter()
        // Loading starts every time the view is created. Results reach the observer only once
        // viewLifecycleOwner is started, so showing the progress bar on the next line is still
        // undone by the observer.
        parentHandbookViewModel.getParentHandbook()
        parentHandbookFragmentBinding.progressBar.visibility = View.VISIBLE
        parentHandbookFragmentBinding.root.setOnClickListener {
            // Consumes clicks so they don't reach views underneath this fragment
        }
        return parentHandbookFragmentBinding.root
    }

    private fun initRecyclerViewAndAdapter() {
        // Passes the view model's list itself, so rows show whatever the view model puts there
        // once the adapter is notified.
        parentHandbooksAdapter = ParentHandbooksAdapter(parentHandbookViewModel.parentHandbooksList)
        parentHandbookFragmentBinding.recyclerParentHandbooks.adapter = parentHandbooksAdapter
        parentHandbookFragmentBinding.recyclerParentHandbooks.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    private fun initToolbar() {
        parentHandbookFragmentBinding.topToolbar.apply {
            searchView.visibility = View.GONE
            backButton.visibility = View.GONE
            searchIcon.visibility = View.GONE
            sortByDate.visibility = View.GONE
            topAppBar.setTitle(
                this@ParentHandbookFragment.resources.getString(
                    R.string.title_parent_handbook_fragment
                )
            )
            topAppBar.setNavigationOnClickListener {
                removeCurrentFragment()
            }
        }
    }

    private fun removeCurrentFragment() {
        // Pops the latest transaction on the manager that holds this fragment; with an empty back
        // stack this does nothing.
        parentFragmentManager.popBackStack()
    }

    private fun initViewModels() {
        // ViewModelProvider reuses an existing instance for this fragment, so the factory and
        // repository are only used when none exists yet.
        parentHandbookViewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                ParentHandbookRepository(
                    ParentHandbookApiService.getInstance()
                )
            )
        ).get(ParentHandbookViewModel::class.java)
    }

    private fun initObservers() {
        parentHandbookViewModel.observeInternetAvailability().observe(viewLifecycleOwner) {
            // Compared with false so that a null value shows no message.
            if (it == false) {
                Toasts.showSnackBar(
                    requireView(),
                    resources.getString(
                        R.string.internet_not_available
                    )
                )
            }
        }
        parentHandbookViewModel.parentHandbookLiveData.observe(viewLifecycleOwner) {
            parentHandbookFragmentBinding.progressBar.visibility = View.GONE
            // True means the view model's list was filled; the whole list is redrawn because no
            // item positions are reported.
            if (it) {
                parentHandbooksAdapter.notifyDataSetChanged()
                parentHandbookFragmentBinding.recyclerParentHandbooks.visibility = View.VISIBLE
                parentHandbookFragmentBinding.noDataFoundView.visibility = View.GONE
            } else {
                parentHandbookFragmentBinding.recyclerParentHandbooks.visibility = View.GONE
                parentHandbookFragmentBinding.noDataFoundView.visibility = View.VISIBLE
            }
        }
    }
}
