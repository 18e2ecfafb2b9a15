package com.raltarel.parent.dashboard.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.BR
import com.raltarel.parent.R
import com.raltarel.parent.annualcalendar.fragments.AnnualCalenderFragment
import com.raltarel.parent.attendance.fragments.AttendanceFragment
import com.raltarel.parent.challans.fragment.ChallansFragment
import com.raltarel.parent.classworks.fragments.ClassWorksFragment
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.dashboard.network.DashboardApiServices
import com.raltarel.parent.dashboard.repository.DashboardRepository
import com.raltarel.parent.dashboard.viewmodels.DashboardViewModel
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.handbook.fragments.ParentHandbookFragment
import com.raltarel.parent.homeworks.fragments.HomeWorksFragment
import com.raltarel.parent.leaverequests.fragments.LeaveRequestsFragment
import com.raltarel.parent.messages.fragments.MessagesFragment
import com.raltarel.parent.news.fragment.NewsFragment
import com.raltarel.parent.notices.fragments.NoticesFragment
import com.raltarel.parent.socialmediastrip.adapter.SocialMediaStripAdapter
import com.raltarel.parent.socialmediastrip.model.SocialMediaStripModel
import com.raltarel.parent.socialmediastrip.repository.SocialMediaStripRepository
import com.raltarel.parent.socialmediastrip.service.SocialMediaStripApiService
import com.raltarel.parent.socialmediastrip.viewmodel.SocialMediaStripViewModel

/**
 * What both dashboards share: the unread counts (bound through the layout's dashboardModel), the
 * tiles that open each screen over mainContainer and the social media strip. The two layouts hold
 * the same ids, so the tiles and the strip are found by id.
 */
abstract class BaseDashBoardFragment : Fragment() {
    private lateinit var dashboardBinding: ViewDataBinding
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var socialMediaStripViewModel: SocialMediaStripViewModel
    private lateinit var socialMediaStripAdapter: SocialMediaStripAdapter

    /**
     * Screens announce the first read of an item with ACTION_ITEM_READ and its content type; the
     * matching viewed count goes up by one.
     */
    private val itemReadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val dashboardModel = dashboardViewModel.dashboardModelLiveData.value ?: return
            if (!intent.getBooleanExtra(PushNotifications.KEY_EXTRA_IS_READ, false)) return
            when (intent.getIntExtra(PushNotifications.KEY_CONTENT_TYPE_BR, -1)) {
                PushNotifications.CONTENT_TYPE_NOTICE_BR -> dashboardModel.notices.noticesViewedCount++
                PushNotifications.CONTENT_TYPE_MESSAGE_BR -> dashboardModel.messages.messagesViewedCount++
                PushNotifications.CONTENT_TYPE_HOMEWORK_BR -> dashboardModel.homeworks.homeworksViewedCount++
                PushNotifications.CONTENT_TYPE_CLASSWORK_BR -> dashboardModel.classworks.classworksViewedCount++
            }
            dashboardViewModel.dashboardModelLiveData.value = dashboardModel
        }
    }

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dashboardBinding = inflateBinding(inflater, container)
        initViewModels()
        initObservers()
        initTabs()
        initSocialMediaStrip()
        dashboardViewModel.getParentDashboardData()
        socialMediaStripViewModel.getSocialMediaStrip()
        ContextCompat.registerReceiver(
            requireContext(), itemReadReceiver, IntentFilter(PushNotifications.ACTION_ITEM_READ),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        return dashboardBinding.root
    }

    override fun onDestroyView() {
        requireContext().unregisterReceiver(itemReadReceiver)
        super.onDestroyView()
    }

    /**
     * Fetches the counts again; the request carries the student now set in ApiService.
     */
    fun reload() {
        dashboardViewModel.getParentDashboardData()
    }

    private fun initViewModels() {
        dashboardViewModel = ViewModelProvider(
            this, ViewModelFactory(DashboardRepository(DashboardApiServices.getInstance()))
        )[DashboardViewModel::class.java]
        socialMediaStripViewModel = ViewModelProvider(
            this, ViewModelFactory(SocialMediaStripRepository(SocialMediaStripApiService.getInstance()))
        )[SocialMediaStripViewModel::class.java]
    }

    private fun initObservers() {
        // A null model means the fetch failed: the counts are cleared rather than left stale.
        dashboardViewModel.dashboardModelLiveData.observe(viewLifecycleOwner) { dashboardModel ->
            dashboardBinding.setVariable(BR.dashboardModel, dashboardModel)
            if (dashboardModel == null) {
                Toasts.showToast(requireContext(), getString(R.string.error_unable_to_load_data))
            }
        }
        socialMediaStripViewModel.socialMediaLiveData.observe(viewLifecycleOwner) {
            socialMediaStripAdapter.notifyDataSetChanged()
        }
    }

    private fun initTabs() {
        mapOf(
            R.id.noticesTab to ::NoticesFragment,
            R.id.messagesTab to ::MessagesFragment,
            R.id.homeworkTab to ::HomeWorksFragment,
            R.id.classworkTab to ::ClassWorksFragment,
            R.id.newsTab to ::NewsFragment,
            R.id.challanTab to ::ChallansFragment,
            R.id.attendanceTab to ::AttendanceFragment,
            R.id.annualCalendarTab to ::AnnualCalenderFragment,
            R.id.parentHandbookTab to ::ParentHandbookFragment,
            R.id.leaveRequestTab to ::LeaveRequestsFragment
        ).forEach { (tabId, newFragment) ->
            dashboardBinding.root.findViewById<View>(tabId).setOnClickListener {
                addFragment(newFragment())
            }
        }
    }

    /**
     * Added over the dashboard in mainContainer with a back stack entry named after the class, as
     * NavigationUtil does.
     */
    private fun addFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction()
            .add(R.id.mainContainer, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    private fun initSocialMediaStrip() {
        val recyclerView = dashboardBinding.root.findViewById<RecyclerView>(R.id.socialMediaScriptRecycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        socialMediaStripAdapter = SocialMediaStripAdapter(socialMediaStripViewModel.socialMediaStripDataList)
        socialMediaStripAdapter.onSocialMediaStripClickListener =
            object : SocialMediaStripAdapter.OnSocialMediaStripClickListener {
                override fun onSocialMediaStripListener(
                    socialMediaStripModel: SocialMediaStripModel,
                    position: Int,
                    adapter: SocialMediaStripAdapter
                ) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialMediaStripModel.targetUrl)))
                }
            }
        recyclerView.adapter = socialMediaStripAdapter
    }
}
