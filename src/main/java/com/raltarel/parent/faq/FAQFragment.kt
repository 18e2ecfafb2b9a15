/*
 * Shows three fixed question-and-answer pairs loaded through FAQViewModel. onCreateView inflates
 * the binding, creates the view model, subscribes to faqLiveData and only then calls getFAQ, so
 * the observer is already in place when the data arrives. The shared toolbar's search, sort and
 * back controls are hidden, and its navigation icon pops this fragment off the back stack.
 */
package com.raltarel.parent.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.raltarel.parent.databinding.FaqFragmentBinding
import com.raltarel.parent.factory.ViewModelFactory
import com.raltarel.parent.faq.repository.FAQRepository
import com.raltarel.parent.faq.viewmodel.FAQViewModel

class FAQFragment : Fragment() {
    private lateinit var faqFragmentBinding: FaqFragmentBinding
    private lateinit var faqViewModel: FAQViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        faqFragmentBinding = FaqFragmentBinding.inflate(layoutInflater)
        // The view model must be created before initObserver and getFAQ use the lateinit field, or
        // access throws.
        initViewModel()
        initObserver()
        initListener()
        faqViewModel.getFAQ()

        // Consume clicks on the root so they are not passed to views underneath
        faqFragmentBinding.root.setOnClickListener {
        }
        return faqFragmentBinding.root
    }

    private fun initListener() {
        faqFragmentBinding.topToolbar.searchView.visibility = View.GONE
        faqFragmentBinding.topToolbar.searchIcon.visibility = View.GONE
        faqFragmentBinding.topToolbar.sortByDate.visibility = View.GONE
        faqFragmentBinding.topToolbar.backButton.visibility = View.GONE
        faqFragmentBinding.topToolbar.topAppBar.title = "FAQ"
        faqFragmentBinding.topToolbar.topAppBar.setNavigationOnClickListener {
            removeCurrentFragment()
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so a recreated view reuses the same view model instance.
        faqViewModel =
            ViewModelProvider(this, ViewModelFactory(FAQRepository())).get(FAQViewModel::class.java)
    }

    private fun initObserver() {
        // Tied to the view lifecycle so the binding is never written after the view is destroyed;
        // a null model clears all six fields.
        faqViewModel.faqLiveData.observe(viewLifecycleOwner) { model ->
            faqFragmentBinding.question1.text = model?.question1
            faqFragmentBinding.answer1.text = model?.answer1
            faqFragmentBinding.question2.text = model?.question2
            faqFragmentBinding.answer2.text = model?.answer2
            faqFragmentBinding.question3.text = model?.question3
            faqFragmentBinding.answer3.text = model?.answer3
        }
    }

    private fun removeCurrentFragment() {
        // Pops the parent manager's top back-stack entry; if the back stack is empty, nothing
        // happens.
        parentFragmentManager.popBackStack()
    }

}
