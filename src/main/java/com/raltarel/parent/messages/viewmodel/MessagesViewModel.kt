/*
 * Loads a paged message list from MessagesRepository and reports each step through LiveData.
 * Either getMessages overload fetches on viewModelScope's IO dispatcher, appends the page to
 * messageList on the main thread, and posts a Bundle of counts, or null on failure. Both overloads
 * share pageNo, messageList, hasMoreData and the isFetchingData guard, so reset() is needed before
 * starting over. The view and favourite updates run separately and post the affected message id,
 * or null.
 */
package com.raltarel.parent.messages.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltarel.parent.commons.network.InternetAvailabilityManager
import com.raltarel.parent.messages.model.Message
import com.raltarel.parent.messages.model.UpdateMessageFavouriteStatusModel
import com.raltarel.parent.messages.model.UpdateMessageViewStatusModel
import com.raltarel.parent.messages.repository.MessagesRepository
import com.raltarel.parent.response.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessagesViewModel(private val messagesRepository: MessagesRepository) : ViewModel() {

    /**
     * Blocks overlapping page loads; set before launch and cleared in finally or by reset().
     */
    var isFetchingData = false
    /**
     * Number of pages loaded so far; the next request asks for pageNo + 1.
     */
    private var pageNo = 0
    private var fetchJob: Job? = null
    val messagesAvailableLiveData = MutableLiveData<Bundle?>()
    val messageList: ArrayList<Message> = ArrayList()

    private val isInternetAvailableLiveData: LiveData<Boolean> =
        InternetAvailabilityManager.isInternetAvailableLiveData

    /**
     * Sent to the repository and compared against each reply's size.
     */
    private val pageSize = 37
    var hasMoreData = true

    /**
     * Receives the id of the message whose view status update got a non-null reply, or null
     * otherwise.
     */
    val messageViewStatusUpdatedLiveData: MutableLiveData<Int?> = MutableLiveData()
    val messageFavouriteStatusUpdatedLiveData: MutableLiveData<Int?> = MutableLiveData()

    fun observeInternetAvailability(): LiveData<Boolean> {
        return isInternetAvailableLiveData
    }

    fun reset() {
        // Cancelling first keeps an in-flight load from appending to the cleared list; that job's
        // finally then skips clearing the flag, so it is cleared here.
        fetchJob?.cancel()
        pageNo = 0
        messageList.clear()
        hasMoreData = true
        isFetchingData = false
    }

    fun getMessages() {
        // A call made while a page is loading is ignored, not queued.
        if (isFetchingData) return
        isFetchingData = true
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // A reply that is not ApiResponse.Success fails the cast and lands in the catch, which
            // posts null without advancing pageNo.
            try {
                // The next page number is requested, so after reset() the first request asks for
                // page 1. It advances only when the page arrives.
                val apiResponse = messagesRepository.getMessages(pageNo + 1, pageSize)
                // A full page means more messages may follow
                hasMoreData = (apiResponse as ApiResponse.Success<Array<Message>>).data.size == pageSize
                // With pageSize 37, a reply of 37 messages leaves hasMoreData true and one of 20
                // sets it false.
                withContext(Dispatchers.Main) {
                    pageNo++
                    messageList.addAll(apiResponse.data)
                    val bundle = Bundle().apply {
                        // fromPage holds the list size after appending and toPage the count just
                        // added: a first page of 37 gives 37 and 37, a second of 20 gives 57 and
                        // 20.
                        putInt("fromPage", messageList.size)
                        putInt("toPage", apiResponse.data.size)
                    }
                    messagesAvailableLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    messagesAvailableLiveData.postValue(null)
                }
            } finally {
                // A cancelled job skips this, leaving the flag to reset().
                if (isActive) isFetchingData = false
            }
        }
    }

    /**
     * Same flow as the unfiltered overload, with sessionId and realClassStudentId passed to the
     * repository; switching filters without reset() keeps counting pages and appending to the same
     * list.
     */
    fun getMessages(sessionId: Int, realClassStudentId: Int) {
        if (isFetchingData) return
        isFetchingData = true
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiResponse = messagesRepository.getMessages(pageNo + 1, pageSize, sessionId, realClassStudentId)
                // A full page means more messages may follow
                hasMoreData = (apiResponse as ApiResponse.Success<Array<Message>>).data.size == pageSize
                withContext(Dispatchers.Main) {
                    pageNo++
                    messageList.addAll(apiResponse.data)
                    val bundle = Bundle().apply {
                        putInt("fromPage", messageList.size)
                        putInt("toPage", apiResponse.data.size)
                    }
                    messagesAvailableLiveData.postValue(bundle)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    messagesAvailableLiveData.postValue(null)
                }
            } finally {
                if (isActive) isFetchingData = false
            }
        }
    }

    fun updateMessageViewStatus(messageId: Int, isViewed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val apiResponse = messagesRepository.updateMessageViewStatus(
                UpdateMessageViewStatusModel(messageId, isViewed))
            withContext(Dispatchers.Main) {
                // Posting null lets observers tell a failed update from a message id.
                if (apiResponse != null) {
                    messageViewStatusUpdatedLiveData.postValue(messageId)
                } else {
                    messageViewStatusUpdatedLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * Mirrors updateMessageViewStatus for the favourite flag, posting to
     * messageFavouriteStatusUpdatedLiveData.
     */
    fun updateMessageFavouriteStatus(messageId: Int, isFavourite: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val apiResponse = messagesRepository.updateMessageFavouriteStatus(
                UpdateMessageFavouriteStatusModel(messageId, isFavourite))
            withContext(Dispatchers.Main) {
                if (apiResponse != null) {
                    messageFavouriteStatusUpdatedLiveData.postValue(messageId)
                } else {
                    messageFavouriteStatusUpdatedLiveData.postValue(null)
                }
            }
        }
    }
}
