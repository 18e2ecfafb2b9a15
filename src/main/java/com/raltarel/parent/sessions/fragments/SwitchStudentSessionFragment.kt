/*
 * Shows the sessions loaded by fetchActiveSessions as a list in a bottom sheet and reports the
 * tapped session to an optional listener. onCreateView inflates the binding, creates the view
 * model, subscribes to its session LiveData and sets up the RecyclerView before it asks for a
 * fetch. That order means the first result already has an observer and an adapter waiting for it.
 * A tap passes the item at the holder's position to the listener and then removes the sheet.
 */
package com.raltarel.parent.sessions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.raltarel.parent.R
import com.raltarel.parent.databinding.SessionViewBinding
import com.raltarel.parent.databinding.SwitchSessionFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.sessions.models.StudentSession
import com.raltarel.parent.sessions.network.SessionApiService
import com.raltarel.parent.sessions.repository.SessionsRepository
import com.raltarel.parent.sessions.viewmodels.SessionsViewModel

class SwitchStudentSessionFragment : BottomSheetDialogFragment() {
    private lateinit var switchSessionFragmentBinding: SwitchSessionFragmentBinding

    private lateinit var sessionsViewModel: SessionsViewModel

    /**
     * Holds the single list that both binding and click handling index into, so titles and
     * reported sessions always come from the same order.
     */
    private val studentSessionAdapter: SessionsAdapter = SessionsAdapter(arrayListOf())

    /**
     * Set by the host before showing; if it is null, a tap still removes the sheet but nothing is
     * reported.
     */
    var onStudentSessionSelectedListener: OnStudentSessionSelectedListener? = null

    interface OnStudentSessionSelectedListener {
        fun onStudentSessionSelected(studentSession: StudentSession)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        switchSessionFragmentBinding = SwitchSessionFragmentBinding.inflate(layoutInflater)
        // Must run before initObservers, which reads the lateinit sessionsViewModel; in the
        // reverse order that read throws UninitializedPropertyAccessException.
        initViewModels()
        initObservers()
        initRecyclerView()
        sessionsViewModel.fetchActiveSessions()
        return switchSessionFragmentBinding.root
    }

    private fun removeCurrentFragment() {
        // commit() is asynchronous, so the removal runs after the click handler has returned.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun initRecyclerView() {
        switchSessionFragmentBinding.recyclerSessions.apply {
            adapter = studentSessionAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun initObservers() {
        // Each emission replaces the adapter's list rather than appending to it.
        sessionsViewModel.sessionsLiveData.observe(viewLifecycleOwner) {
            // A null value becomes an empty list, which clears the rows instead of leaving stale
            // ones.
            studentSessionAdapter.addSessions(it ?: arrayListOf())
        }
    }

    private fun initViewModels() {
        // Scoped to this fragment, so the same view model comes back across configuration changes
        // while the fragment lives.
        sessionsViewModel = ViewModelProvider(
            this,
            ViewModelFactory(SessionsRepository(SessionApiService.getInstance())),
        )[SessionsViewModel::class.java]
    }

    /**
     * Inner so that its holders can reach the fragment's listener and removeCurrentFragment.
     */
    private inner class SessionsAdapter(private val sessionsList: ArrayList<StudentSession>) :
        RecyclerView.Adapter<SessionsAdapter.SessionViewHolder>() {
        inner class SessionViewHolder(sessionView: View) : RecyclerView.ViewHolder(sessionView) {
            val txtSessionTitle: TextView = sessionView.findViewById(R.id.txtSessionTitle)

            init {
                sessionView.setOnClickListener {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // matches the current list after a refresh.
                    onStudentSessionSelectedListener?.onStudentSessionSelected(sessionsList[bindingAdapterPosition])
                    removeCurrentFragment()
                }
            }
        }

        fun addSessions(studentSessions: ArrayList<StudentSession>) {
            // Clearing first makes this a replacement: three old sessions followed by two new ones
            // leave two rows, not five.
            sessionsList.clear()
            sessionsList.addAll(studentSessions)
            // Signals a full refresh, since the changed range is not reported.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
            return SessionViewHolder(SessionViewBinding.inflate(LayoutInflater.from(parent.context)).root)
        }

        override fun getItemCount(): Int {
            return sessionsList.size
        }

        override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
            // Only the title is bound here; the click listener is attached once per holder in its
            // init block.
            holder.txtSessionTitle.text = sessionsList[position].sessionTitle
        }
    }
}
