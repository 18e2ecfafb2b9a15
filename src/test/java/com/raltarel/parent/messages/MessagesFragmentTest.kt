/*
 * Robolectric tests that drive the messages screens through MainScreenTest helpers against canned
 * TestServer answers, keyed by request path. Each test builds its JSON with message, page and
 * details, then opens the messages tab with those answers. It then clicks, scrolls or searches and
 * checks both the views and the requests the app sent, by path, method, headers and body. The UI
 * checks usually wait on TestServer.waitUntil or screen, because the answers arrive off the main
 * thread. requestTo and requestsUntil read the requests the server recorded.
 */
package com.raltarel.parent.messages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainActivity
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.messages.fragments.MessagesDetailsFragment
import com.raltarel.parent.messages.fragments.MessagesFragment
import com.raltarel.parent.messages.fragments.SearchMessagesFragment
import java.time.LocalDate
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The messages screens as a user reaches them: MainActivity (as after login) with its dashboard, whose messages tab
 * adds MessagesFragment into mainContainer.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesFragmentTest : MainScreenTest() {
    /**
     * One message row as JSON: viewed and favourite feed is_viewed and is_favourite, and every
     * message belongs to the same single class with groups null.
     */
    private fun message(id: Int, viewed: Boolean = false, favourite: Boolean = false) =
        """{"message_id":$id,"message_title":"Message $id","approved_on":"2026-12-02 10:00:00","message_by_person":"Mr. B",
           "message_by_person_designation":"Accounts","is_viewed":$viewed,"is_favourite":$favourite,"files":[],
           "real_classes":[{"real_class_id":31,"real_class_title":"Grade 3 Blue"}],"groups":null}"""

    /**
     * Wraps the rows in a JSON array inside TestServer.envelope; with no arguments it yields an
     * envelope around "[]".
     */
    private fun page(vararg messages: String) = TestServer.envelope(messages.joinToString(",", "[", "]"))

    /**
     * Exactly 37 rows, the page size in the request paths, with ids 1 to 37; only index 1 (message
     * 2) is viewed, so only that row should carry the read mark.
     */
    private fun fullPage() = page(*Array(37) { message(it + 1, viewed = it == 1) })

    /**
     * Answers "messages/1" with the details of message 1; files is pasted inside the files array,
     * so the default "" gives an empty list.
     */
    private fun details(files: String = "") = "messages/1" to TestServer.envelope(
        """{"message_id":1,"message_title":"Fee reminder","approved_on":"2026-12-02 10:00:00","message_body":"<p>Fees are due on 10 December.</p>",
            "files":[$files],"message_by_person":"Mr. B","message_by_person_designation":"Accounts","real_classes":null,"groups":null}""")

    /**
     * The messages tab is tapped after signing in, so each test starts on MessagesFragment.
     */
    private fun openMessages(vararg answers: Pair<String, MockResponse>) = signedInMainScreen(*answers, tab = R.id.messagesTab)

    /**
     * The reified F names the fragment the recycler must belong to, so the same id works for the
     * list and for the search results.
     */
    private inline fun <reified F : Fragment> MainActivity.rows() = rows<F>(R.id.recyclerMessagesView)

    private fun RecyclerView.title(position: Int) = row(position).findViewById<TextView>(R.id.txtMessagesTitle).text.toString()

    @Test
    fun listShowsTheStudentsMessagesUnreadMarkedAndScrollingLoadsTheNextPage() {
        val activity = openMessages("messages/1/37" to fullPage(), "messages/2/37" to page(message(38)))

        val list = activity.rows<MessagesFragment>()
        assertEquals("Message 1", list.title(0))
        val first = requestTo("messages/1/37", "GET")
        // With no session chosen, requests carry session 2 and student 110; the session-switch
        // test expects 1 and 100 instead.
        assertEquals("2", first.getHeader("session_id"))
        assertEquals("110", first.getHeader("real_class_student_id"))

        // A scroll far past the end reaches the last row, which is what triggers the request for
        // page 2.
        list.scrollBy(0, 100_000)
        requestTo("messages/2/37", "GET")
        // 37 rows from page 1 plus the single row of page 2 gives 38.
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
        list.scrollBy(0, 100_000)
        // A second scroll is needed because row 37 (the 38th) only gets a view holder once the
        // longer list is scrolled to its end.
        TestServer.waitUntil { list.findViewHolderForAdapterPosition(37) != null }
        assertEquals("Message 38", list.title(37))
        // Only the visible children are checked, and recycled views must show the read mark only
        // at adapter position 1.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val read = list.getChildAdapterPosition(row) == 1
            assertEquals(if (read) View.VISIBLE else View.GONE, row.findViewById<View>(R.id.imgReadStatus).visibility)
        }
    }

    @Test
    fun switchingTheSessionReloadsTheListAndItsNextPagesForThatSession() {
        // sessions is the canned session list answer, so the session chooser has rows to click.
        val activity = openMessages("messages/1/37" to fullPage(), "messages/2/37" to page(message(38)), sessions)
        activity.rows<MessagesFragment>()
        // Child 1 of the chooser is the second session, the one whose requests should carry
        // session 1 and student 100.
        activity.openSessions().getChildAt(1).performClick()

        requestTo("sessions/11", "GET")
        val reload = requestTo("messages/1/37", "GET")
        assertEquals("1", reload.getHeader("session_id"))
        assertEquals("100", reload.getHeader("real_class_student_id"))
        val list = activity.rows<MessagesFragment>()
        TestServer.waitUntil { list.adapter!!.itemCount == 37 }
        list.scrollBy(0, 100_000)
        // The page-2 request also carries the newly chosen session, not the one the list started
        // with.
        val next = requestTo("messages/2/37", "GET")
        assertEquals("1", next.getHeader("session_id"))
        assertEquals("100", next.getHeader("real_class_student_id"))
    }

    @Test
    fun searchingByTextShowsTheResultsOfTheSelectedSession() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/search/1/37" to page(message(2)))
        activity.rows<MessagesFragment>()
        activity.search("library")

        assertEquals("Message 2", activity.rows<SearchMessagesFragment>().title(0))
        val search = requestTo("messages/search/1/37", "GET")
        assertEquals("library", search.requestUrl!!.queryParameter("search_text"))
        // A text search sends only search_text, with no date parameters.
        assertNull(search.requestUrl!!.queryParameter("from_date"))
        assertEquals("2", search.getHeader("session_id"))
        assertEquals("110", search.getHeader("real_class_student_id"))
    }

    @Test
    fun filteringByDatesShowsTheMessagesBetweenThem() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/search/1/37" to page(message(4)))
        activity.rows<MessagesFragment>()

        // Dates are sent unpadded: 1 August 2026 becomes "2026-8-1" and 31 August becomes
        // "2026-8-31".
        activity.dateFilter().sortByDates(LocalDate.of(2026, 8, 1), LocalDate.of(2026, 8, 31))
        assertEquals("Message 4", activity.rows<SearchMessagesFragment>().title(0))
        val search = requestTo("messages/search/1/37", "GET")
        assertEquals("2026-8-1", search.requestUrl!!.queryParameter("from_date"))
        assertEquals("2026-8-31", search.requestUrl!!.queryParameter("to_date"))
        assertEquals("2", search.getHeader("session_id"))
    }

    @Test
    fun openingAnUnreadMessageShowsItsTextAndMarksItReadOnce() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/viewedstatus" to TestServer.envelope("true"), details())
        val reads = ArrayList<Intent>()
        // The receiver collects every ACTION_ITEM_READ broadcast, so the test can count how often
        // a read is announced.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { reads.add(intent) }
        }, IntentFilter(PushNotifications.ACTION_ITEM_READ), Context.RECEIVER_NOT_EXPORTED)
        val list = activity.rows<MessagesFragment>()

        list.row(0).performClick()
        // screen waits until the details fragment shows the fetched title, so the body has been
        // loaded by then.
        val body = activity.screen<MessagesDetailsFragment> { it.findViewById<TextView>(R.id.txtMessageTitle).text.toString() == "Fee reminder" }
            .findViewById<WebView>(R.id.txtMessagesDetails)
        // The WebView's content is read through its shadow, from the last loadDataWithBaseURL
        // call.
        assertTrue(shadowOf(body).lastLoadDataWithBaseURL.data.contains("Fees are due on 10 December."))
        assertEquals("""{"message_id":1,"is_viewed":true}""", requestTo("messages/viewedstatus", "PUT").body.readUtf8())
        // The getIntExtra default of 0 would fail this check if the broadcast came without a
        // content type.
        assertEquals(PushNotifications.CONTENT_TYPE_MESSAGE, reads.single().getIntExtra(PushNotifications.KEY_CONTENT_TYPE_BR, 0))
        // The list row is updated in place to read after the details open, with no reload of the
        // list.
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.imgReadStatus).visibility)

        // The message is opened a second time after going back; because it is now viewed, no PUT
        // should come before the details GET, and no second broadcast should follow.
        activity.supportFragmentManager.popBackStack()
        TestServer.waitUntil { activity.shown<MessagesDetailsFragment>() == null }
        list.row(0).performClick()
        assertTrue(requestsUntil("messages/1", "GET").none { it.method == "PUT" })
        assertEquals(1, reads.size)
    }

    @Test
    fun theStarMarksAMessageFavouriteOnTheServerAndShowsIt() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/favourite" to TestServer.envelope("true"))
        val list = activity.rows<MessagesFragment>()
        val star = { list.row(0).findViewById<ImageView>(R.id.markFavourite) }
        // The message starts with is_favourite false, so the outline star is shown.
        assertEquals(R.drawable.favourite_outline, shadowOf(star().drawable).createdFromResId)

        star().performClick()
        assertEquals("""{"message_id":1,"is_favourite":true}""", requestTo("messages/favourite", "PUT").body.readUtf8())
        // The filled star appears only after the PUT is answered, hence the wait.
        TestServer.waitUntil { shadowOf(star().drawable).createdFromResId == R.drawable.favourite_filled }
    }

    @Test
    fun tappingAFileOfAMessageOpensItInTheSystemViewer() {
        val txt = "http://portal.test/files/library-list.txt"
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/viewedstatus" to TestServer.envelope("true"),
            details("""{"file_id":4,"file_url":"$txt"}"""))
        // A viewer for text/plain is installed so the ACTION_VIEW intent resolves to a system app.
        installViewer("text/plain")
        activity.rows<MessagesFragment>().row(0).performClick()

        // The tap goes to the icon of the first row in the details fragment's files list.
        activity.rows<MessagesDetailsFragment>(R.id.filesRecyclerView).row(0).findViewById<View>(R.id.imgFileIcon).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(txt, opened.dataString)
        assertEquals("text/plain", opened.type)
    }
}
