package com.raltarel.parent.notices

import android.app.DatePickerDialog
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
import com.raltarel.parent.notices.fragments.NoticeDetailsFragment
import com.raltarel.parent.notices.fragments.NoticesFragment
import com.raltarel.parent.notices.fragments.SearchNoticesFragment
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
import org.robolectric.shadows.ShadowToast

/**
 * The notices screens as a user reaches them: MainActivity (as after login) with its dashboard, whose notices tab
 * adds NoticesFragment into mainContainer.
 */
@RunWith(RobolectricTestRunner::class)
class NoticesFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun close() = AppDatabase.closeDb()

    private fun notice(id: Int, viewed: Boolean = false, favourite: Boolean = false, files: String = "") =
        """{"notice_id":$id,"notice_title":"Notice $id","approved_on":"2026-12-10 09:30:00","notice_by_person":"Mrs. A",
           "notice_by_person_designation":"Principal","is_viewed":$viewed,"is_favourite":$favourite,
           "files":[$files],"real_classes":[{"real_class_id":31,"real_class_title":"Grade 3 Blue"}],"groups":[]}"""

    private fun page(vararg notices: String) = TestServer.envelope(notices.joinToString(",", "[", "]"))

    private fun fullPage() = page(*Array(37) { notice(it + 1, viewed = it == 1) })

    private fun openNotices(vararg answers: Pair<String, MockResponse>): MainActivity {
        ApiService.token = "t-1"
        ApiService.studentId = 11
        ApiService.sessionId = 2
        ApiService.reaClassStudentId = 110
        ApiService.campusId = 2
        TestServer.answer(*answers)
        runBlocking { DBUtil.addStudent(context, StudentEntity(11, "Ali Khan", null, 110, "Grade 3 Blue", 2, "North", 2)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.noticesTab).performClick()
        return activity
    }

    private inline fun <reified F : Fragment> MainActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull()?.takeIf { it.view != null }

    /** The list of the top screen of that kind, once its first row is laid out. */
    private inline fun <reified F : Fragment> MainActivity.rows(): RecyclerView {
        TestServer.waitUntil {
            shown<F>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerNoticesView)?.findViewHolderForAdapterPosition(0) != null
        }
        return shown<F>()!!.requireView().findViewById(R.id.recyclerNoticesView)
    }

    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.title(position: Int) = row(position).findViewById<TextView>(R.id.txtNoticeTitle).text.toString()

    /** The requests up to the first whose path (after /apis/parent/) starts with [path]; that one is returned last. */
    private fun requestsUntil(method: String, path: String): List<RecordedRequest> {
        val seen = ArrayList<RecordedRequest>()
        do seen.add(TestServer.takeRequest())
        while (seen.last().method != method || !seen.last().path!!.removePrefix("/apis/parent/").startsWith(path))
        return seen
    }

    private fun request(method: String, path: String) = requestsUntil(method, path).last()

    @Test
    fun listShowsTheStudentsNoticesUnreadMarkedAndScrollingLoadsTheNextPage() {
        val activity = openNotices("notices/1/37" to fullPage(), "notices/2/37" to page(notice(38)))

        val list = activity.rows<NoticesFragment>()
        assertEquals("Notice 1", list.title(0))
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.imgReadStatus).visibility)
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.imgReadStatus).visibility)
        val first = request("GET", "notices/1/37")
        assertEquals("2", first.getHeader("session_id"))
        assertEquals("110", first.getHeader("real_class_student_id"))

        list.scrollBy(0, 100_000)
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
        request("GET", "notices/2/37")
        list.scrollBy(0, 100_000)
        TestServer.waitUntil { list.findViewHolderForAdapterPosition(37) != null }
        assertEquals("Notice 38", list.title(37))
        // Rows reuse views: an unread row must not keep the read mark of the row the view showed before.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val read = list.getChildAdapterPosition(row) == 1
            assertEquals(if (read) View.VISIBLE else View.GONE, row.findViewById<View>(R.id.imgReadStatus).visibility)
        }
    }

    @Test
    fun anEmptyOrFailedListShowsTheNoDataView() {
        val activity = openNotices("notices/1/37" to page())
        TestServer.waitUntil { activity.shown<NoticesFragment>()?.requireView()?.findViewById<View>(R.id.noDataFoundView)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerNoticesView).visibility)

        val failed = openNotices("notices/1/37" to TestServer.json("oops", code = 500))
        TestServer.waitUntil { failed.shown<NoticesFragment>()?.requireView()?.findViewById<View>(R.id.noDataFoundView)?.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.error_unable_to_load_data), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun switchingTheSessionReloadsTheListAndItsNextPagesForThatSession() {
        val activity = openNotices(
            "notices/1/37" to fullPage(), "notices/2/37" to page(notice(38)),
            "sessions/11" to TestServer.envelope(
                """[{"session_id":2,"session_title":"2026-27","start_date":"2026-08-01","end_date":"2027-06-30","real_class_student_id":110},
                    {"session_id":1,"session_title":"2025-26","start_date":"2025-08-01","end_date":"2026-06-30","real_class_student_id":100}]""")
        )
        activity.rows<NoticesFragment>()
        activity.findViewById<View>(R.id.switchSessionIcon).performClick()
        TestServer.waitUntil { activity.shown<SwitchStudentSessionFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerSessions)?.childCount == 2 }
        val sessions = activity.shown<SwitchStudentSessionFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerSessions)
        assertEquals("2025-26", sessions.getChildAt(1).findViewById<TextView>(R.id.txtSessionTitle).text.toString())
        request("GET", "sessions/11")

        sessions.getChildAt(1).performClick()
        val reload = request("GET", "notices/1/37")
        assertEquals("1", reload.getHeader("session_id"))
        assertEquals("100", reload.getHeader("real_class_student_id"))
        val list = activity.rows<NoticesFragment>()
        TestServer.waitUntil { list.adapter!!.itemCount == 37 }
        list.scrollBy(0, 100_000)
        val next = request("GET", "notices/2/37")
        assertEquals("1", next.getHeader("session_id"))
        assertEquals("100", next.getHeader("real_class_student_id"))
    }

    @Test
    fun searchingByTextShowsTheResultsOfTheSelectedSession() {
        val activity = openNotices("notices/1/37" to page(notice(1)), "notices/search/1/37" to page(notice(7)))
        activity.rows<NoticesFragment>()
        activity.findViewById<View>(R.id.searchIcon).performClick()
        activity.findViewById<SearchView>(R.id.searchView).setQuery("meeting", true)

        assertEquals("Notice 7", activity.rows<SearchNoticesFragment>().title(0))
        val search = request("GET", "notices/search/1/37")
        assertEquals("meeting", search.requestUrl!!.queryParameter("search_text"))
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
    fun filteringByDatesAsksForBothDatesThenShowsTheNoticesBetweenThem() {
        val activity = openNotices("notices/1/37" to page(notice(1)), "notices/search/1/37" to page(notice(5)))
        activity.rows<NoticesFragment>()
        activity.findViewById<View>(R.id.sortByDate).performClick()
        TestServer.waitUntil { activity.shown<DateFilterDialogFragment>() != null }
        val dialog = activity.shown<DateFilterDialogFragment>()!!.requireView()

        dialog.findViewById<View>(R.id.btnSortByDate).performClick()
        assertEquals("please select fromDate and toDate ", ShadowToast.getTextOfLatestToast())
        assertNull(activity.shown<SearchNoticesFragment>())

        pickDate(dialog.findViewById(R.id.txtFromDate), 2026, 8, 1)
        pickDate(dialog.findViewById(R.id.txtToDate), 2026, 11, 31)
        dialog.findViewById<View>(R.id.btnSortByDate).performClick()
        assertEquals("Notice 5", activity.rows<SearchNoticesFragment>().title(0))
        val search = request("GET", "notices/search/1/37").requestUrl!!
        assertEquals("2026-9-1", search.queryParameter("from_date"))
        assertEquals("2026-12-31", search.queryParameter("to_date"))
        assertNull(search.queryParameter("search_text"))
        assertNull(activity.shown<DateFilterDialogFragment>())
    }

    @Test
    fun openingAnUnreadNoticeShowsItsDetailsAndMarksItReadOnce() {
        val activity = openNotices(
            "notices/1/37" to page(notice(1)), "notices/viewedstatus" to TestServer.envelope("true"),
            "dashboard" to TestServer.envelope(
                """{"homeworks":{"homeworks_count":0,"homeworks_viewed_count":0},"classworks":{"classworks_count":0,"classworks_viewed_count":0},
                    "notices":{"notices_count":3,"notices_viewed_count":1},"messages":{"messages_count":0,"messages_viewed_count":0}}"""),
            "notices/1" to TestServer.envelope(
                """{"notice_id":1,"notice_title":"Winter vacation","approved_on":"2026-12-10 09:30:00","notice_body":"<p>Closed until 2 January.</p>",
                    "files":[],"notice_by_person":"Mrs. A","notice_by_person_designation":"Principal","real_classes":[],"groups":[]}""")
        )
        val unread = { activity.findViewById<TextView>(R.id.txtNoticesUnreadCount).text.toString() }
        val list = activity.rows<NoticesFragment>()
        TestServer.waitUntil { unread().startsWith("2") }

        list.row(0).performClick()
        TestServer.waitUntil { activity.shown<NoticeDetailsFragment>()?.requireView()?.findViewById<TextView>(R.id.txtNoticeTitle)?.text?.toString() == "Winter vacation" }
        val body = activity.shown<NoticeDetailsFragment>()!!.requireView().findViewById<WebView>(R.id.txtNoticeDetails)
        assertTrue(shadowOf(body).lastLoadDataWithBaseURL.data.contains("Closed until 2 January."))
        assertEquals("""{"notice_id":1,"is_viewed":true}""", request("PUT", "notices/viewedstatus").body.readUtf8())
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.imgReadStatus).visibility)
        TestServer.waitUntil { unread().startsWith("1") }

        activity.supportFragmentManager.popBackStack()
        TestServer.waitUntil { activity.shown<NoticeDetailsFragment>() == null }
        list.row(0).performClick()
        assertTrue(requestsUntil("GET", "notices/1").none { it.method == "PUT" })
        assertTrue(unread().startsWith("1"))
    }

    @Test
    fun theStarMarksANoticeFavouriteOnTheServerAndShowsIt() {
        val activity = openNotices("notices/1/37" to page(notice(1)), "notices/favourite" to TestServer.envelope("true"))
        val list = activity.rows<NoticesFragment>()
        val star = { list.row(0).findViewById<ImageView>(R.id.markFavourite) }
        assertEquals(R.drawable.favourite_outline, shadowOf(star().drawable).createdFromResId)

        star().performClick()
        assertEquals("""{"notice_id":1,"is_favourite":true}""", request("PUT", "notices/favourite").body.readUtf8())
        TestServer.waitUntil { shadowOf(star().drawable).createdFromResId == R.drawable.favourite_filled }
    }

    private fun fileRow(activity: MainActivity): TextView {
        val files = activity.rows<NoticesFragment>().row(0).findViewById<RecyclerView>(R.id.filesRecyclerView)
        TestServer.waitUntil { files.findViewHolderForAdapterPosition(0) != null }
        return files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.txtFileName)
    }

    @Test
    fun tappingAPdfOfANoticeOpensItInTheSystemViewer() {
        val pdf = "http://portal.test/files/winter-vacation.pdf"
        val activity = openNotices("notices/1/37" to page(notice(1, files = """{"file_id":1,"file_url":"$pdf"}""")))
        val viewer = android.content.ComponentName("com.pdf.viewer", "com.pdf.viewer.View")
        shadowOf(context.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(context.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataType("application/pdf")
        })
        shadowOf(context).checkActivities(true)

        val file = fileRow(activity)
        assertEquals("..cation.pdf", file.text.toString())
        file.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(pdf, opened.dataString)
        assertEquals("application/pdf", opened.type)
    }

    @Test
    fun aFileNoAppCanOpenOpensInTheAppsOwnViewer() {
        val pdf = "http://portal.test/files/result-day.pdf"
        val activity = openNotices("notices/1/37" to page(notice(1, files = """{"file_id":3,"file_url":"$pdf"}""")))
        shadowOf(context).checkActivities(true)

        fileRow(activity).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(com.raltarel.parent.commons.FileViewerActivity::class.java.name, opened.component!!.className)
        val viewer = Robolectric.buildActivity(com.raltarel.parent.commons.FileViewerActivity::class.java, opened).setup().get()
        val web = viewer.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as WebView }
        assertEquals("https://docs.google.com/viewer?url=" + android.net.Uri.encode(pdf), shadowOf(web).lastLoadedUrl)
    }
}
