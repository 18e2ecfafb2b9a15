/*
 * Holds paginated message-search state for one screen and runs the searches on background
 * coroutines. All four searchMessages overloads take the same path. Each one refuses to start
 * while a fetch is running, advances pageNo and asks SearchMessagesRepository for one page of
 * pageSize items. It then appends that page to messagesSearchList on the main thread and posts a
 * Bundle describing the new rows, or null on failure. The overloads share pageNo, hasMoreData,
 * isFetchingData and the result list, so reset must run before switching to a different query or
 * filter. View and favourite status updates run separately and report the affected message id, or
 * null, through their own LiveData.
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
import com.raltarel.parent.messages.repository.SearchMessagesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchMessagesViewModel(private val searchMessagesRepository: SearchMessagesRepository) :
    ViewModel() {

    /**
     * Last page requested. It starts at 0 so the first search asks for page 1, and a failed
     * request rolls it back so the same page is retried.
     */
    private var pageNo = 0
    /**
     * Fixed page length, sent with each request and compared with the returned count to decide
     * hasMoreData.
     */
    private val pageSize = 37
    /**
     * Guards against overlapping requests. It is set before a search coroutine launches and
     * cleared in that coroutine's finally block.
     */
    private var isFetchingData = false
    /**
     * Becomes false once a page comes back shorter than pageSize; only reset or setHasMoreData
     * turns it back on.
     */
    private var hasMoreData = true
    /**
     * Most recent search coroutine, kept so reset can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Availability stream taken from InternetAvailabilityManager and exposed read-only through
     * observeInternetAvailability.
     */
    private val isInternetAvailableLiveData = InternetAvailabilityManager.isInternetAvailableLiveData

    fun getPageNo() = pageNo
    /**
     * Lets the caller overwrite the page counter; the next search then requests this value plus
     * one.
     */
    fun setPageNo(pageNo: Int) {
        this.pageNo = pageNo
    }

    fun getPageSize() = pageSize
    fun getHasMoreData() = hasMoreData
    fun setHasMoreData(hasMoreData: Boolean) {
        this.hasMoreData = hasMoreData
    }

    fun isFetchingData() = isFetchingData
    fun setFetchingData(isFetchingData: Boolean) {
        this.isFetchingData = isFetchingData
    }

    fun observeInternetAvailability(): LiveData<Boolean> = isInternetAvailableLiveData

    /**
     * One stream serves all four search overloads. Observers get a Bundle per successful page, so
     * they must handle null as well.
     */
    private val messagesSearchResultsAvailableLiveData = MutableLiveData<Bundle>()

    fun getMessagesSearchResultsAvailableLiveData(): MutableLiveData<Bundle> {
        return messagesSearchResultsAvailableLiveData
    }

    /**
     * Results accumulated across pages. The list is appended to only on the main thread and
     * emptied only by reset. The getter hands out this same instance, so callers see later
     * additions.
     */
    private val messagesSearchList = ArrayList<Message>()

    fun getMessagesSearchList(): ArrayList<Message> = messagesSearchList

    /**
     * Cancels the running search before zeroing state, so a late page from the old query is not
     * appended to the new results.
     */
    fun reset() {
        searchJob?.cancel()
        pageNo = 0
        messagesSearchList.clear()
        hasMoreData = true
        isFetchingData = false
    }

    fun searchMessages(searchText: String) {
        // A second call while a page is loading is dropped, not queued.
        if (isFetchingData) {
            return
        }

        isFetchingData = true
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // Incremented inside the coroutine, so with pageNo at 2 this request asks for page
                // 3.
                pageNo += 1
                val messagesResponse =
                    searchMessagesRepository.searchMessages(pageNo, pageSize, searchText, null, null)
                // A full page means more may exist: 37 returned items keep paging on, while 20
                // items stop it.
                hasMoreData = messagesResponse.data.size == pageSize

                withContext(Dispatchers.Main) {
                    messagesSearchList.addAll(messagesResponse.data)

                    // fromPage holds the list size after appending and toPage the number of items
                    // just added. For example, with 37 items already held and 20 new ones,
                    // fromPage is 57 and toPage is 20, so the new rows start at index 37.
                    val fromTo = kotlin.run {
                        val bundle = Bundle()
                        bundle.putInt("fromPage", messagesSearchList.size)
                        bundle.putInt("toPage", messagesResponse.data.size)
                        bundle
                    }
                    messagesSearchResultsAvailableLiveData.postValue(fromTo)

                }
            } catch (exception: Exception) {
                // Undoes the increment only if this job was not cancelled. A cancelled job was
                // stopped by reset, which has already set pageNo to 0.
                if (isActive) pageNo -= 1
                // Any failure is reported to observers as a null result
                withContext(Dispatchers.Main) {
                    messagesSearchResultsAvailableLiveData.postValue(null)
                }
            } finally {
                // Skipped for a cancelled job so it cannot clear the flag belonging to a search
                // started after reset.
                if (isActive) isFetchingData = false
            }
        }
    }

    /**
     * Same flow as the text search, with sessionId and realClassStudentId passed as extra filters.
     */
    fun searchMessages(searchText: String, sessionId: Int, realClassStudentId: Int) {
        if (isFetchingData) {
            return
        }

        isFetchingData = true
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                pageNo += 1
                val messagesResponse =
                    searchMessagesRepository.searchMessages(
                        pageNo,
                        pageSize,
                        searchText,
                        null,
                        null,
                        sessionId,
                        realClassStudentId
                    )
                hasMoreData = messagesResponse.data.size == pageSize

                withContext(Dispatchers.Main) {
                    messagesSearchList.addAll(messagesResponse.data)

                    val fromTo = kotlin.run {
                        val bundle = Bundle()
                        bundle.putInt("fromPage", messagesSearchList.size)
                        bundle.putInt("toPage", messagesResponse.data.size)
                        bundle
                    }
                    messagesSearchResultsAvailableLiveData.postValue(fromTo)

                }
            } catch (exception: Exception) {
                if (isActive) pageNo -= 1
                withContext(Dispatchers.Main) {
                    messagesSearchResultsAvailableLiveData.postValue(null)
                }
            } finally {
                if (isActive) isFetchingData = false
            }
        }
    }

    /**
     * Date-range search. The text filter is sent as null, and fromDate and toDate are passed
     * through unchanged.
     */
    fun searchMessages(fromDate: String, toDate: String) {
        if (isFetchingData) {
            return
        }

        isFetchingData = true
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                pageNo += 1
                val messagesResponse =
                    searchMessagesRepository.searchMessages(
                        pageNo,
                        pageSize,
                        null,
                        fromDate,
                        toDate
                    )
                hasMoreData = messagesResponse.data.size == pageSize

                withContext(Dispatchers.Main) {
                    messagesSearchList.addAll(messagesResponse.data)

                    val fromTo = kotlin.run {
                        val bundle = Bundle()
                        bundle.putInt("fromPage", messagesSearchList.size)
                        bundle.putInt("toPage", messagesResponse.data.size)
                        bundle
                    }
                    messagesSearchResultsAvailableLiveData.postValue(fromTo)

                }
            } catch (exception: Exception) {
                if (isActive) pageNo -= 1
                withContext(Dispatchers.Main) {
                    messagesSearchResultsAvailableLiveData.postValue(null)
                }
            } finally {
                if (isActive) isFetchingData = false
            }
        }
    }

    /**
     * Date-range search narrowed by sessionId and realClassStudentId; its paging and error
     * handling match the other overloads.
     */
    fun searchMessages(fromDate: String, toDate: String, sessionId: Int, realClassStudentId: Int) {
        if (isFetchingData) {
            return
        }

        isFetchingData = true
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                pageNo += 1
                val messagesResponse =
                    searchMessagesRepository.searchMessages(
                        pageNo,
                        pageSize,
                        null,
                        fromDate,
                        toDate,
                        sessionId,
                        realClassStudentId
                    )
                hasMoreData = messagesResponse.data.size == pageSize

                withContext(Dispatchers.Main) {
                    messagesSearchList.addAll(messagesResponse.data)

                    val fromTo = kotlin.run {
                        val bundle = Bundle()
                        bundle.putInt("fromPage", messagesSearchList.size)
                        bundle.putInt("toPage", messagesResponse.data.size)
                        bundle
                    }
                    messagesSearchResultsAvailableLiveData.postValue(fromTo)

                }
            } catch (exception: Exception) {
                if (isActive) pageNo -= 1
                withContext(Dispatchers.Main) {
                    messagesSearchResultsAvailableLiveData.postValue(null)
                }
            } finally {
                if (isActive) isFetchingData = false
            }
        }
    }

    /**
     * Carries the id of a message whose view status was updated, or null when the repository
     * returned no response.
     */
    private val messageViewStatusUpdatedLiveData = MutableLiveData<Int>()

    fun getMessageViewStatusUpdatedLiveData(): MutableLiveData<Int> {
        return messageViewStatusUpdatedLiveData
    }

    fun updateMessageViewStatus(messageId: Int, isViewed: Boolean) {
        // Runs in a scope of its own rather than viewModelScope, so clearing the ViewModel does
        // not cancel the request.
        CoroutineScope(Dispatchers.IO).launch {
            val messageViewStatusUpdatedResponse =
                searchMessagesRepository.updateMessageViewStatus(
                    UpdateMessageViewStatusModel(messageId, isViewed)
                )

            withContext(Dispatchers.Main) {
                // A null repository response counts as failure; otherwise observers get the
                // message id so they know which item to refresh.
                if (messageViewStatusUpdatedResponse != null) {
                    messageViewStatusUpdatedLiveData.postValue(messageId)
                } else {
                    messageViewStatusUpdatedLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * Same contract as the view status stream, applied to favourite updates.
     */
    private val messageFavouriteStatusUpdatedLiveData = MutableLiveData<Int>()

    fun getMessageFavouriteStatusUpdatedLiveData(): MutableLiveData<Int> {
        return messageFavouriteStatusUpdatedLiveData
    }

    /**
     * Mirrors updateMessageViewStatus but with the favourite flag; it does not touch the search
     * list or paging state.
     */
    fun updateMessageFavouriteStatus(messageId: Int, isFavourite: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val messageFavouriteStatusUpdatedResponse =
                searchMessagesRepository.updateMessageFavouriteStatus(
                    UpdateMessageFavouriteStatusModel(messageId, isFavourite)
                )

            withContext(Dispatchers.Main) {
                if (messageFavouriteStatusUpdatedResponse != null) {
                    messageFavouriteStatusUpdatedLiveData.postValue(messageId)
                } else {
                    messageFavouriteStatusUpdatedLiveData.postValue(null)
                }
            }
        }
    }

}
