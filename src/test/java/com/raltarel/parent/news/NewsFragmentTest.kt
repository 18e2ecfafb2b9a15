/*
 * Robolectric tests of the news tab, run against canned TestServer answers keyed by path. They
 * cover the paged list, opening a news item, text and date search, and the no-data view shown when
 * the details request fails. Each test opens the main screen on the news tab, acts on the views
 * and then checks the views and the recorded requests.
 */
package com.raltarel.parent.news

import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.news.fragment.NewsDetailsFragment
import com.raltarel.parent.news.fragment.SearchNewsFragment
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest : MainScreenTest() {
    /**
     * One news item as JSON; its only closing brace is the last character, which the details
     * answer relies on when it replaces "}" to add news_body.
     */
    private fun news(id: Int, title: String) =
        """{"news_id":$id,"news_title":"$title","files":[],"approved_on":"2026-12-05 15:00:00","news_by_title":"Office","news_by_designation":"Media"}"""

    /** MainActivity with its dashboard, the news tab tapped (the dashboard's own request goes unanswered). */
    private fun openNewsTab(vararg answers: Pair<String, MockResponse>) = signedInMainScreen(*answers, tab = R.id.newsTab)

    @Test
    fun newsTabListsPagesAndATapOpensTheDetails() {
        // Page 1 holds 37 items and page 2 holds one, so scrolling to the end should grow the list
        // to 38.
        val activity = openNewsTab(
            "news/1/37" to TestServer.envelope((1..37).joinToString(",", "[", "]") { news(it, "News $it") }),
            "news/2/37" to TestServer.envelope("[${news(38, "News 38")}]"),
            "news/1" to TestServer.envelope(news(1, "News 1").replace("}", ""","news_body":"<p>Both campuses</p>"}"""))
        )
        val list = activity.findViewById<RecyclerView>(R.id.recyclerNewsView)
        val row = list.firstRow()
        assertEquals("News 1", row.findViewById<TextView>(R.id.txtNewsTitle).text.toString())
        // List requests carry the campus as a header; with the defaults used here it is "2".
        assertEquals("2", requestTo("news/1/37").getHeader("campus_id"))

        row.performClick()
        val details = activity.screen<NewsDetailsFragment>().findViewById<TextView>(R.id.txtNoticeTitle)
        // The details title is filled only once the "news/1" answer arrives.
        TestServer.waitUntil { details.text.isNotEmpty() }
        assertEquals("News 1", details.text.toString())
        requestTo("news/1")

        // The next page is asked for once the list is scrolled to its end.
        list.scrollBy(0, 100000)
        // Scrolling happens after returning from the details screen; the list still asks for page
        // 2.
        requestTo("news/2/37")
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
    }

    @Test
    fun searchByTextAndByDatesListTheServersResults() {
        val activity = openNewsTab("news/search/1/37" to TestServer.envelope("[${news(4, "Debate winners")}]"))
        activity.search("debate")
        val found = activity.screen<SearchNewsFragment>().findViewById<RecyclerView>(R.id.recyclerNewsView).firstRow()
        assertEquals("Debate winners", found.findViewById<TextView>(R.id.txtNewsTitle).text.toString())
        // Matching the whole path shows that a text search sends only search_text, with no date
        // parameters.
        assertEquals("/apis/parent/news/search/1/37?search_text=debate", requestTo("news/search").path)

        val sheet = activity.dateFilter()
        // The dates are typed straight into the text views as unpadded strings, with no picker
        // involved.
        sheet.findViewById<TextView>(R.id.txtFromDate).text = "2026-9-1"
        sheet.findViewById<TextView>(R.id.txtToDate).text = "2026-9-30"
        sheet.findViewById<View>(R.id.btnSortByDate).performClick()
        idle()
        // A date search sends only from_date and to_date, in the same form they were typed.
        assertEquals("/apis/parent/news/search/1/37?from_date=2026-9-1&to_date=2026-9-30", requestTo("news/search").path)
    }

    @Test
    fun aFailedDetailsFetchShowsTheNoDataView() {
        // The details request gets a 500, while the list still loads normally.
        val activity = openNewsTab("news/1/37" to TestServer.envelope("[${news(1, "News 1")}]"), "news/1" to TestServer.json("oops", 500))
        activity.findViewById<RecyclerView>(R.id.recyclerNewsView).firstRow().performClick()
        val flipper = activity.screen<NewsDetailsFragment>().findViewById<ViewFlipper>(R.id.viewFlipper)
        // Child 1 of the details flipper is the view shown when no data could be loaded.
        TestServer.waitUntil { flipper.displayedChild == 1 }
    }
}
