package com.raltarel.parent.messages

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltarel.parent.MainActivity
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.AppDatabase
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.firebase.PushNotifications
import com.raltarel.parent.messages.fragments.MessagesDetailsFragment
import com.raltarel.parent.messages.fragments.MessagesFragment
import com.raltarel.parent.messages.fragments.SearchMessagesFragment
import com.raltarel.parent.sessions.fragments.SwitchStudentSessionFragment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The messages screens as a user reaches them: MainActivity (as after login) with its dashboard, whose messages tab
 * adds MessagesFragment into mainContainer.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun close() = AppDatabase.closeDb()

    private fun message(id: Int, viewed: Boolean = false, favourite: Boolean = false) =
        """{"message_id":$id,"message_title":"Message $id","approved_on":"2026-12-02 10:00:00","message_by_person":"Mr. B",
           "message_by_person_designation":"Accounts","is_viewed":$viewed,"is_favourite":$favourite,"files":[],
           "real_classes":[{"real_class_id":31,"real_class_title":"Grade 3 Blue"}],"groups":null}"""

    private fun page(vararg messages: String) = TestServer.envelope(messages.joinToString(",", "[", "]"))

    private fun fullPage() = page(*Array(37) { message(it + 1, viewed = it == 1) })

    private fun details(files: String = "") = "messages/1" to TestServer.envelope(
        """{"message_id":1,"message_title":"Fee reminder","approved_on":"2026-12-02 10:00:00","message_body":"<p>Fees are due on 10 December.</p>",
            "files":[$files],"message_by_person":"Mr. B","message_by_person_designation":"Accounts","real_classes":null,"groups":null}""")

    private fun openMessages(vararg answers: Pair<String, MockResponse>): MainActivity {
        ApiService.token = "t-1"
        ApiService.studentId = 11
        ApiService.sessionId = 2
        ApiService.reaClassStudentId = 110
        ApiService.campusId = 2
        TestServer.answer(*answers)
        runBlocking { DBUtil.addStudent(context, StudentEntity(11, "Ali Khan", null, 110, "Grade 3 Blue", 2, "North", 2)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.messagesTab).performClick()
        return activity
    }

    private inline fun <reified F : Fragment> MainActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull()?.takeIf { it.view != null }

    private inline fun <reified F : Fragment> MainActivity.rows(): RecyclerView {
        TestServer.waitUntil {
            shown<F>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerMessagesView)?.findViewHolderForAdapterPosition(0) != null
        }
        return shown<F>()!!.requireView().findViewById(R.id.recyclerMessagesView)
    }

    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.title(position: Int) = row(position).findViewById<TextView>(R.id.txtMessagesTitle).text.toString()

    /** The requests up to the first with this method whose path (after /apis/parent/) starts with [path]. */
    private fun requestsUntil(method: String, path: String): List<RecordedRequest> {
        val seen = ArrayList<RecordedRequest>()
        do seen.add(TestServer.takeRequest())
        while (seen.last().method != method || !seen.last().path!!.removePrefix("/apis/parent/").startsWith(path))
        return seen
    }

    private fun request(method: String, path: String) = requestsUntil(method, path).last()

    @Test
    fun listShowsTheStudentsMessagesUnreadMarkedAndScrollingLoadsTheNextPage() {
        val activity = openMessages("messages/1/37" to fullPage(), "messages/2/37" to page(message(38)))

        val list = activity.rows<MessagesFragment>()
        assertEquals("Message 1", list.title(0))
        val first = request("GET", "messages/1/37")
        assertEquals("2", first.getHeader("session_id"))
        assertEquals("110", first.getHeader("real_class_student_id"))

        list.scrollBy(0, 100_000)
        request("GET", "messages/2/37")
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
        list.scrollBy(0, 100_000)
        TestServer.waitUntil { list.findViewHolderForAdapterPosition(37) != null }
        assertEquals("Message 38", list.title(37))
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val read = list.getChildAdapterPosition(row) == 1
            assertEquals(if (read) View.VISIBLE else View.GONE, row.findViewById<View>(R.id.imgReadStatus).visibility)
        }
    }

    @Test
    fun switchingTheSessionReloadsTheListAndItsNextPagesForThatSession() {
        val activity = openMessages(
            "messages/1/37" to fullPage(), "messages/2/37" to page(message(38)),
            "sessions/11" to TestServer.envelope(
                """[{"session_id":2,"session_title":"2026-27","start_date":"2026-08-01","end_date":"2027-06-30","real_class_student_id":110},
                    {"session_id":1,"session_title":"2025-26","start_date":"2025-08-01","end_date":"2026-06-30","real_class_student_id":100}]""")
        )
        activity.rows<MessagesFragment>()
        activity.findViewById<View>(R.id.switchSessionIcon).performClick()
        TestServer.waitUntil { activity.shown<SwitchStudentSessionFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerSessions)?.childCount == 2 }
        activity.shown<SwitchStudentSessionFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerSessions).getChildAt(1).performClick()

        request("GET", "sessions/11")
        val reload = request("GET", "messages/1/37")
        assertEquals("1", reload.getHeader("session_id"))
        assertEquals("100", reload.getHeader("real_class_student_id"))
        val list = activity.rows<MessagesFragment>()
        TestServer.waitUntil { list.adapter!!.itemCount == 37 }
        list.scrollBy(0, 100_000)
        val next = request("GET", "messages/2/37")
        assertEquals("1", next.getHeader("session_id"))
        assertEquals("100", next.getHeader("real_class_student_id"))
    }

    @Test
    fun searchingByTextShowsTheResultsOfTheSelectedSession() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/search/1/37" to page(message(2)))
        activity.rows<MessagesFragment>()
        activity.findViewById<View>(R.id.searchIcon).performClick()
        activity.findViewById<SearchView>(R.id.searchView).setQuery("library", true)

        assertEquals("Message 2", activity.rows<SearchMessagesFragment>().title(0))
        val search = request("GET", "messages/search/1/37")
        assertEquals("library", search.requestUrl!!.queryParameter("search_text"))
        assertNull(search.requestUrl!!.queryParameter("from_date"))
        assertEquals("2", search.getHeader("session_id"))
        assertEquals("110", search.getHeader("real_class_student_id"))
    }

    private fun pickDate(field: TextView, year: Int, month: Int, day: Int) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun filteringByDatesShowsTheMessagesBetweenThem() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/search/1/37" to page(message(4)))
        activity.rows<MessagesFragment>()
        activity.findViewById<View>(R.id.sortByDate).performClick()
        TestServer.waitUntil { activity.shown<DateFilterDialogFragment>() != null }
        val dialog = activity.shown<DateFilterDialogFragment>()!!.requireView()

        pickDate(dialog.findViewById(R.id.txtFromDate), 2026, 7, 1)
        pickDate(dialog.findViewById(R.id.txtToDate), 2026, 7, 31)
        dialog.findViewById<View>(R.id.btnSortByDate).performClick()
        assertEquals("Message 4", activity.rows<SearchMessagesFragment>().title(0))
        val search = request("GET", "messages/search/1/37")
        assertEquals("2026-8-1", search.requestUrl!!.queryParameter("from_date"))
        assertEquals("2026-8-31", search.requestUrl!!.queryParameter("to_date"))
        assertEquals("2", search.getHeader("session_id"))
    }

    @Test
    fun openingAnUnreadMessageShowsItsTextAndMarksItReadOnce() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/viewedstatus" to TestServer.envelope("true"), details())
        val reads = ArrayList<Intent>()
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { reads.add(intent) }
        }, IntentFilter(PushNotifications.ACTION_ITEM_READ), Context.RECEIVER_NOT_EXPORTED)
        val list = activity.rows<MessagesFragment>()

        list.row(0).performClick()
        TestServer.waitUntil { activity.shown<MessagesDetailsFragment>()?.requireView()?.findViewById<TextView>(R.id.txtMessageTitle)?.text?.toString() == "Fee reminder" }
        val body = activity.shown<MessagesDetailsFragment>()!!.requireView().findViewById<WebView>(R.id.txtMessagesDetails)
        assertTrue(shadowOf(body).lastLoadDataWithBaseURL.data.contains("Fees are due on 10 December."))
        assertEquals("""{"message_id":1,"is_viewed":true}""", request("PUT", "messages/viewedstatus").body.readUtf8())
        assertEquals(PushNotifications.CONTENT_TYPE_MESSAGE, reads.single().getIntExtra(PushNotifications.KEY_CONTENT_TYPE_BR, 0))
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.imgReadStatus).visibility)

        activity.supportFragmentManager.popBackStack()
        TestServer.waitUntil { activity.shown<MessagesDetailsFragment>() == null }
        list.row(0).performClick()
        assertTrue(requestsUntil("GET", "messages/1").none { it.method == "PUT" })
        assertEquals(1, reads.size)
    }

    @Test
    fun theStarMarksAMessageFavouriteOnTheServerAndShowsIt() {
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/favourite" to TestServer.envelope("true"))
        val list = activity.rows<MessagesFragment>()
        val star = { list.row(0).findViewById<ImageView>(R.id.markFavourite) }
        assertEquals(R.drawable.favourite_outline, shadowOf(star().drawable).createdFromResId)

        star().performClick()
        assertEquals("""{"message_id":1,"is_favourite":true}""", request("PUT", "messages/favourite").body.readUtf8())
        TestServer.waitUntil { shadowOf(star().drawable).createdFromResId == R.drawable.favourite_filled }
    }

    @Test
    fun tappingAFileOfAMessageOpensItInTheSystemViewer() {
        val txt = "http://portal.test/files/library-list.txt"
        val activity = openMessages("messages/1/37" to page(message(1)), "messages/viewedstatus" to TestServer.envelope("true"),
            details("""{"file_id":4,"file_url":"$txt"}"""))
        val viewer = ComponentName("com.text.viewer", "com.text.viewer.View")
        shadowOf(context.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(context.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataType("text/plain")
        })
        shadowOf(context).checkActivities(true)
        activity.rows<MessagesFragment>().row(0).performClick()

        TestServer.waitUntil {
            activity.shown<MessagesDetailsFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.filesRecyclerView)?.findViewHolderForAdapterPosition(0) != null
        }
        val files = activity.shown<MessagesDetailsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.filesRecyclerView)
        files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgFileIcon).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(txt, opened.dataString)
        assertEquals("text/plain", opened.type)
    }
}
