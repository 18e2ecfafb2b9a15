/*
 * Loads FAQ content off the main thread and exposes it through LiveData. getFAQ reads the
 * repository on the IO dispatcher, then switches to Main to publish the model, or null when the
 * response is not a success.
 */
package com.raltarel.parent.faq.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.faq.model.FAQModel
import com.raltarel.parent.faq.repository.FAQRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FAQViewModel(private val faqRepository: FAQRepository) : ViewModel() {

    /**
     * Stays empty until getFAQ has finished once; a null value later means no usable model, so
     * observers must handle it.
     */
    val faqLiveData: MutableLiveData<FAQModel?> = MutableLiveData()

    fun getFAQ() {
        // viewModelScope cancels the job when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // An exception thrown by the repository is not caught here, so it ends the coroutine
            // and faqLiveData is left unchanged.
            val response = faqRepository.getFAQ()
            //execute main thread operation with the data (if required)
            withContext(Dispatchers.Main) {
                if (response is ApiResponse.Success) {
                    faqLiveData.postValue(response.data)
                } else {
                    faqLiveData.postValue(null)
                }
            }
        }
    }
}
