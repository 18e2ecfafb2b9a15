/*
 * Shows a parent's challans in a vertical list and opens a challan's file in another app.
 * onCreateView drives setup: it inflates the binding, builds the view model, registers observers,
 * attaches the adapter, configures the app bar, then requests the data and shows the progress bar.
 * The adapter receives the view model's challansList object itself, and the availability observer
 * only calls notifyDataSetChanged, so the shown rows depend on that shared list. A challan's file
 * button turns its URL into an ACTION_VIEW intent.
 */
package com.raltarel.parent.challans.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.raltarel.parent.R
import com.raltarel.parent.challans.adapter.ChallansAdapter
import com.raltarel.parent.challans.model.Challan
import com.raltarel.parent.challans.network.ChallansApiServices
import com.raltarel.parent.challans.repository.ChallanRepository
import com.raltarel.parent.challans.viewmodel.ChallanViewModel
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.databinding.ChallanFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory

class ChallansFragment : Fragment() {
    private lateinit var challanFragmentBinding: ChallanFragmentBinding
    private lateinit var challanViewModel: ChallanViewModel
    private lateinit var challansAdapter: ChallansAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        challanFragmentBinding = ChallanFragmentBinding.inflate(layoutInflater)

        // initViewModel must run before initObserver and initAdapter, because both read the
        // lateinit challanViewModel and would throw if it were still unset.
        initViewModel()
        initObserver()
        initAdapter()
        initListener()
        // The request is sent only after the observers exist, so its result cannot be emitted
        // before anything is listening.
        challanViewModel.getChallans()

        // LiveData delivers values only once the view lifecycle is started, so this runs before
        // any observer can hide the bar again.
        challanFragmentBinding.progressBar.visibility = View.VISIBLE
        // Consumes clicks on the root so they do not reach views underneath
        challanFragmentBinding.root.setOnClickListener {

        }
        return challanFragmentBinding.root
    }

    private fun initListener() {
        // These app bar controls are not used on this screen. Only the title and the navigation
        // click are configured.
        challanFragmentBinding.topAppbarLayout.backButton.visibility = View.GONE
        challanFragmentBinding.topAppbarLayout.searchIcon.visibility = View.GONE
        challanFragmentBinding.topAppbarLayout.sortByDate.visibility = View.GONE
        challanFragmentBinding.topAppbarLayout.searchView.visibility = View.GONE
        challanFragmentBinding.topAppbarLayout.topAppBar.title =
            resources.getString(R.string.title_challan)
        challanFragmentBinding.topAppbarLayout.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }

    private fun removeCurrentFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun initViewModel() {
        // The factory wraps a repository over the shared API service instance. Because the
        // provider is scoped to this fragment, the same view model and its list are kept across
        // configuration changes.
        challanViewModel =
            ViewModelProvider(this, ViewModelFactory(ChallanRepository(ChallansApiServices.getInstance()))).get(
                ChallanViewModel::class.java,
            )
    }

    private fun initObserver() {
        challanViewModel.observeInternetAvailability().observe(viewLifecycleOwner) {
            // The snackbar appears only when connectivity is reported as false. A true value does
            // nothing.
            if (!it)
                Toasts.showSnackBar(requireView(), resources.getString(R.string.internet_not_available))
        }
        challanViewModel.challansAvailableLiveData.observe(viewLifecycleOwner) { isAvailable ->
            challanFragmentBinding.progressBar.visibility = View.GONE
            if (isAvailable) {
                // An empty list gives null here, which selects the empty-state branch.
                val data = challanViewModel.challansList.firstOrNull()
                if (data != null) {

                    challansAdapter.notifyDataSetChanged()
                    challanFragmentBinding.recyclerChallanView.visibility = View.VISIBLE
                    challanFragmentBinding.txtNoDataFound.visibility = View.GONE
                } else {
                    challanFragmentBinding.recyclerChallanView.visibility = View.GONE
                    challanFragmentBinding.txtNoDataFound.visibility = View.VISIBLE
                    challanFragmentBinding.txtNoDataFound.text =
                        getString(R.string.no_data_available_in_challan)
                    Toasts.showToast(
                        requireContext(),
                        resources.getString(R.string.no_record_found),
                    )
                }
            }
        }
    }

    private fun initAdapter() {
        challanFragmentBinding.recyclerChallanView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        challansAdapter = ChallansAdapter(challanViewModel.challansList)
        challanFragmentBinding.recyclerChallanView.adapter = challansAdapter
        challansAdapter.onChallanClickListener =
            object : ChallansAdapter.OnChallanClickListener {
                override fun onButtonViewChallanFileClick(
                    challan: Challan,
                    position: Int,
                    challansAdapter: ChallansAdapter,
                ) {
                    val fileUrl: String? = challan.challanFileUrl
                    // A null or "" URL, for example, shows the toast and returns before any intent
                    // is built.
                    if (fileUrl.isNullOrEmpty()) {
                        Toasts.showToast(
                            requireContext(),
                            resources.getString(R.string.no_record_found),
                        )
                        return
                    }
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(fileUrl)
                    }
                    // If no installed app can handle the URI, the exception is caught and the
                    // screen stays unchanged.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }

                override fun onChallanClick(
                    challan: Challan,
                    challansAdapter: ChallansAdapter,
                ) {
                }
            }
    }
}
