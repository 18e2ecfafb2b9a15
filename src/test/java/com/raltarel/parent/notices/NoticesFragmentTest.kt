/*
 * Robolectric tests of the notices screens, run against canned TestServer answers keyed by request
 * path. Each test opens the main screen on the notices tab, acts on the list, search, date filter,
 * details, star or file rows, and checks the views and the recorded requests. The notice and page
 * helpers build the JSON. fileRow reaches the file list nested inside a notice row. Several checks
 * wait through screen or TestServer.waitUntil, because answers and view updates arrive
 * asynchronously.
 */
package com.raltarel.parent.notices

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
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
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.notices.fragments.NoticeDetailsFragment
import com.raltarel.parent.notices.fragments.NoticesFragment
import com.raltarel.parent.notices.fragments.SearchNoticesFragment
import java.time.LocalDate
import okhttp3.mockwebserver.MockResponse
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
class NoticesFragmentTest : MainScreenTest() {
    /**
     * One notice as JSON; files is pasted inside the files array, so the default "" gives an empty
     * file list.
     */
    private fun notice(id: Int, viewed: Boolean = false, favourite: Boolean = false, files: String = "") =
        """{"notice_id":$id,"notice_title":"Notice $id","approved_on":"2026-12-10 09:30:00","notice_by_person":"Mrs. A",
           "notice_by_person_designation":"Principal","is_viewed":$viewed,"is_favourite":$favourite,
           "files":[$files],"real_classes":[{"real_class_id":31,"real_class_title":"Grade 3 Blue"}],"groups":[]}"""

    private fun page(vararg notices: String) = TestServer.envelope(notices.joinToString(",", "[", "]"))

    /**
     * 37 notices with ids 1 to 37, matching the 37 in the request path; only index 1 (notice 2) is
     * viewed.
     */
    private fun fullPage() = page(*Array(37) { notice(it + 1, viewed = it == 1) })

    private fun openNotices(vararg answers: Pair<String, MockResponse>) = signedInMainScreen(*answers, tab = R.id.noticesTab)

    /**
     * The reified F picks which fragment's recycler with this id is returned, the list or the
     * search results.
     */
    private inline fun <reified F : Fragment> MainActivity.rows() = rows<F>(R.id.recyclerNoticesView)

    private fun RecyclerView.title(position: Int) = row(position).findViewById<TextView>(R.id.txtNoticeTitle).text.toString()

    @Test
    fun listShowsTheStudentsNoticesUnreadMarkedAndScrollingLoadsTheNextPage() {
        val activity = openNotices("notices/1/37" to fullPage(), "notices/2/37" to page(notice(38)))

        val list = activity.rows<NoticesFragment>()
        assertEquals("Notice 1", list.title(0))
        // Row 0 is unread and row 1 is read, as set up by fullPage.
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.imgReadStatus).visibility)
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.imgReadStatus).visibility)
        val first = requestTo("notices/1/37", "GET")
        // Before any session is chosen, requests carry session 2 and student 110.
        assertEquals("2", first.getHeader("session_id"))
        assertEquals("110", first.getHeader("real_class_student_id"))

        list.scrollBy(0, 100_000)
        // 37 rows plus the one row of page 2 gives 38.
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
        requestTo("notices/2/37", "GET")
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
        // An empty page must show the no-data view and hide the list.
        val activity = openNotices("notices/1/37" to page())
        activity.screen<NoticesFragment> { it.findViewById<View>(R.id.noDataFoundView).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerNoticesView).visibility)

        // A second main screen is opened whose list request fails; it shows the same no-data view
        // and an error toast.
        val failed = openNotices("notices/1/37" to TestServer.json("oops", code = 500))
        failed.screen<NoticesFragment> { it.findViewById<View>(R.id.noDataFoundView).visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.error_unable_to_load_data), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun switchingTheSessionReloadsTheListAndItsNextPagesForThatSession() {
        val activity = openNotices("notices/1/37" to fullPage(), "notices/2/37" to page(notice(38)), sessions)
        activity.rows<NoticesFragment>()
        val choices = activity.openSessions()
        // Opening the chooser alone asks for sessions/11, and the second choice is titled
        // "2025-26".
        assertEquals("2025-26", choices.getChildAt(1).findViewById<TextView>(R.id.txtSessionTitle).text.toString())
        requestTo("sessions/11", "GET")

        choices.getChildAt(1).performClick()
        val reload = requestTo("notices/1/37", "GET")
        // Choosing it reloads page 1 with session 1 and student 100.
        assertEquals("1", reload.getHeader("session_id"))
        assertEquals("100", reload.getHeader("real_class_student_id"))
        val list = activity.rows<NoticesFragment>()
        TestServer.waitUntil { list.adapter!!.itemCount == 37 }
        list.scrollBy(0, 100_000)
        val next = requestTo("notices/2/37", "GET")
        assertEquals("1", next.getHeader("session_id"))
        assertEquals("100", next.getHeader("real_class_student_id"))
    }

    @Test
    fun searchingByTextShowsTheResultsOfTheSelectedSession() {
        val activity = openNotices("notices/1/37" to page(notice(1)), "notices/search/1/37" to page(notice(7)))
        activity.rows<NoticesFragment>()
        activity.search("meeting")

        assertEquals("Notice 7", activity.rows<SearchNoticesFragment>().title(0))
        val search = requestTo("notices/search/1/37", "GET")
        assertEquals("meeting", search.requestUrl!!.queryParameter("search_text"))
        assertNull(search.requestUrl!!.queryParameter("from_date"))
        assertEquals("2", search.getHeader("session_id"))
        assertEquals("110", search.getHeader("real_class_student_id"))
    }

    @Test
    fun filteringByDatesAsksForBothDatesThenShowsTheNoticesBetweenThem() {
        val activity = openNotices("notices/1/37" to page(notice(1)), "notices/search/1/37" to page(notice(5)))
        activity.rows<NoticesFragment>()
        val dialog = activity.dateFilter()

        // Sorting with neither date picked only shows a toast, whose text ends in a space, and
        // opens no search results.
        dialog.findViewById<View>(R.id.btnSortByDate).performClick()
        assertEquals("please select fromDate and toDate ", ShadowToast.getTextOfLatestToast())
        assertNull(activity.shown<SearchNoticesFragment>())

        // A picker cancelled once opens again on the next tap.
        dialog.findViewById<View>(R.id.txtFromDate).performClick()
        // Tapping the from-date field opens a DatePickerDialog, which is cancelled with its
        // negative button.
        val cancelled = ShadowDialog.getLatestDialog() as DatePickerDialog
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        dialog.findViewById<View>(R.id.txtFromDate).performClick()
        // After the cancel, a second tap must open a new picker that is showing.
        assertTrue(ShadowDialog.getLatestDialog() !== cancelled && ShadowDialog.getLatestDialog().isShowing)

        // The search sends the dates unpadded: 1 September 2026 becomes "2026-9-1".
        dialog.sortByDates(LocalDate.of(2026, 9, 1), LocalDate.of(2026, 12, 31))
        assertEquals("Notice 5", activity.rows<SearchNoticesFragment>().title(0))
        val search = requestTo("notices/search/1/37", "GET").requestUrl!!
        assertEquals("2026-9-1", search.queryParameter("from_date"))
        assertEquals("2026-12-31", search.queryParameter("to_date"))
        assertNull(search.queryParameter("search_text"))
        // The filter dialog is dismissed once the search runs.
        assertNull(activity.shown<DateFilterDialogFragment>())
    }

    @Test
    fun openingAnUnreadNoticeShowsItsDetailsAndMarksItReadOnce() {
        // The dashboard answer reports 3 notices with 1 viewed, so the unread count starts at 2
        // and should drop to 1 after the notice is opened.
        val activity = openNotices(
            "notices/1/37" to page(notice(1)), "notices/viewedstatus" to TestServer.envelope("true"),
            "dashboard" to TestServer.envelope(
                """{"homeworks":{"homeworks_count":0,"homeworks_viewed_count":0},"classworks":{"classworks_count":0,"classworks_viewed_count":0},
                    "notices":{"notices_count":3,"notices_viewed_count":1},"messages":{"messages_count":0,"messages_viewed_count":0}}"""),
            "notices/1" to TestServer.envelope(
                """{"notice_id":1,"notice_title":"Winter vacation","approved_on":"2026-12-10 09:30:00","notice_body":"<p>Closed until 2 January.</p>",
                    "files":[],"notice_by_person":"Mrs. A","notice_by_person_designation":"Principal","real_classes":[],"groups":[]}""")
        )
        // This is a lambda, so each call reads the current text of the unread counter.
        val unread = { activity.findViewById<TextView>(R.id.txtNoticesUnreadCount).text.toString() }
        val list = activity.rows<NoticesFragment>()
        // startsWith is used because the counter's text can go on past the number.
        TestServer.waitUntil { unread().startsWith("2") }

        list.row(0).performClick()
        // screen waits until the fetched title is shown, so the body has been loaded.
        val body = activity.screen<NoticeDetailsFragment> { it.findViewById<TextView>(R.id.txtNoticeTitle).text.toString() == "Winter vacation" }
            .findViewById<WebView>(R.id.txtNoticeDetails)
        assertTrue(shadowOf(body).lastLoadDataWithBaseURL.data.contains("Closed until 2 January."))
        assertEquals("""{"notice_id":1,"is_viewed":true}""", requestTo("notices/viewedstatus", "PUT").body.readUtf8())
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.imgReadStatus).visibility)
        TestServer.waitUntil { unread().startsWith("1") }

        // The notice is opened again after going back; since it is now read, no PUT may come
        // before the details GET, and the count must stay at 1.
        activity.supportFragmentManager.popBackStack()
        TestServer.waitUntil { activity.shown<NoticeDetailsFragment>() == null }
        list.row(0).performClick()
        assertTrue(requestsUntil("notices/1", "GET").none { it.method == "PUT" })
        assertTrue(unread().startsWith("1"))
    }

    @Test
    fun theStarMarksANoticeFavouriteOnTheServerAndShowsIt() {
        // The favourite PUT is answered with true; the star changes only after that answer
        // arrives.
        val activity = openNotices("notices/1/37" to page(notice(1)), "notices/favourite" to TestServer.envelope("true"))
        val list = activity.rows<NoticesFragment>()
        val star = { list.row(0).findViewById<ImageView>(R.id.markFavourite) }
        assertEquals(R.drawable.favourite_outline, shadowOf(star().drawable).createdFromResId)

        star().performClick()
        assertEquals("""{"notice_id":1,"is_favourite":true}""", requestTo("notices/favourite", "PUT").body.readUtf8())
        TestServer.waitUntil { shadowOf(star().drawable).createdFromResId == R.drawable.favourite_filled }
    }

    /**
     * Returns the file name view of the first file in the files list nested inside the first
     * notice row.
     */
    private fun fileRow(activity: MainActivity): TextView =
        activity.rows<NoticesFragment>().row(0).findViewById<RecyclerView>(R.id.filesRecyclerView).firstRow().findViewById(R.id.txtFileName)

    @Test
    fun tappingAPdfOfANoticeOpensItInTheSystemViewer() {
        val pdf = "http://portal.test/files/winter-vacation.pdf"
        val activity = openNotices("notices/1/37" to page(notice(1, files = """{"file_id":1,"file_url":"$pdf"}""")))
        // A PDF viewer is installed so the ACTION_VIEW intent can resolve to a system app.
        installViewer("application/pdf")

        val file = fileRow(activity)
        // The file name "winter-vacation.pdf" is shown as two dots followed by its last ten
        // characters.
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
        // With checkActivities on, Robolectric starts only intents that resolve; no PDF viewer is
        // installed, so the app must fall back to its own viewer.
        shadowOf(context).checkActivities(true)

        fileRow(activity).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(com.raltarel.parent.commons.FileViewerActivity::class.java.name, opened.component!!.className)
        // The viewer is built from the intent the file tap started, so it receives the same
        // extras.
        val viewer = Robolectric.buildActivity(com.raltarel.parent.commons.FileViewerActivity::class.java, opened).setup().get()
        // The viewer's content view is taken to hold a WebView as its first child.
        val web = viewer.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as WebView }
        // The viewer loads the Google Docs viewer with the file URL encoded as its url parameter.
        assertEquals("https://docs.google.com/viewer?url=" + android.net.Uri.encode(pdf), shadowOf(web).lastLoadedUrl)
    }
}
