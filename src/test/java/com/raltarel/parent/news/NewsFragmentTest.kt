package com.raltarel.parent.news

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainActivity
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.AppDatabase
import com.raltarel.parent.news.fragment.NewsDetailsFragment
import com.raltarel.parent.news.fragment.SearchNewsFragment
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {
    private lateinit var activity: MainActivity

    @After
    fun close() = AppDatabase.closeDb()

    private fun news(id: Int, title: String) =
        """{"news_id":$id,"news_title":"$title","files":[],"approved_on":"2026-12-05 15:00:00","news_by_title":"Office","news_by_designation":"Media"}"""

    /** MainActivity with its dashboard, the news tab tapped (the dashboard's own request goes unanswered). */
    private fun openNewsTab() {
        ApiService.token = "t-1"
        ApiService.campusId = 2
        ApiService.reaClassStudentId = 110
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.newsTab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screen(fragment: Class<out Fragment>): View =
        activity.supportFragmentManager.findFragmentByTag(fragment.name)!!.requireView()

    private fun firstRow(list: RecyclerView): View {
        TestServer.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** The next request whose path contains [path], skipping others (the dashboard's). */
    private fun requestTo(path: String): RecordedRequest {
        while (true) TestServer.takeRequest().let { if (it.path!!.contains(path)) return it }
    }

    @Test
    fun newsTabListsPagesAndATapOpensTheDetails() {
        TestServer.answer(
            "news/1/37" to TestServer.envelope((1..37).joinToString(",", "[", "]") { news(it, "News $it") }),
            "news/2/37" to TestServer.envelope("[${news(38, "News 38")}]"),
            "news/1" to TestServer.envelope(news(1, "News 1").replace("}", ""","news_body":"<p>Both campuses</p>"}"""))
        )
        openNewsTab()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerNewsView)
        val row = firstRow(list)
        assertEquals("News 1", row.findViewById<TextView>(R.id.txtNewsTitle).text.toString())
        assertEquals("2", requestTo("news/1/37").getHeader("campus_id"))

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = screen(NewsDetailsFragment::class.java).findViewById<TextView>(R.id.txtNoticeTitle)
        TestServer.waitUntil { details.text.isNotEmpty() }
        assertEquals("News 1", details.text.toString())
        requestTo("news/1")

        // The next page is asked for when the list scrolls back.
        list.scrollBy(0, 400)
        list.scrollBy(0, -100)
        requestTo("news/2/37")
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
    }

    @Test
    fun searchByTextAndByDatesListTheServersResults() {
        TestServer.answer("news/search/1/37" to TestServer.envelope("[${news(4, "Debate winners")}]"))
        openNewsTab()
        activity.findViewById<View>(R.id.searchIcon).performClick()
        activity.findViewById<SearchView>(R.id.searchView).setQuery("debate", true)
        shadowOf(Looper.getMainLooper()).idle()
        val found = firstRow(screen(SearchNewsFragment::class.java).findViewById(R.id.recyclerNewsView))
        assertEquals("Debate winners", found.findViewById<TextView>(R.id.txtNewsTitle).text.toString())
        assertEquals("/apis/parent/news/search/1/37?search_text=debate", requestTo("news/search").path)

        activity.findViewById<View>(R.id.sortByDate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.last().requireView()
        sheet.findViewById<TextView>(R.id.txtFromDate).text = "2026-9-1"
        sheet.findViewById<TextView>(R.id.txtToDate).text = "2026-9-30"
        sheet.findViewById<View>(R.id.btnSortByDate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/apis/parent/news/search/1/37?from_date=2026-9-1&to_date=2026-9-30", requestTo("news/search").path)
    }

    @Test
    fun aFailedDetailsFetchShowsTheNoDataView() {
        TestServer.answer("news/1/37" to TestServer.envelope("[${news(1, "News 1")}]"), "news/1" to TestServer.json("oops", 500))
        openNewsTab()
        firstRow(activity.findViewById(R.id.recyclerNewsView)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val flipper = screen(NewsDetailsFragment::class.java).findViewById<ViewFlipper>(R.id.viewFlipper)
        TestServer.waitUntil { flipper.displayedChild == 1 }
    }
}
