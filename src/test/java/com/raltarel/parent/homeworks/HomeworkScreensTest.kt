/*
 * Drives the homework tab of MainActivity through a fake server, the same way the classwork tests
 * do. Canned answers are keyed by path; openHomeworkTab opens the tab and sets activity, screen
 * waits for a loaded fragment and rows waits for laid-out rows. Besides the list, search, date
 * filter, details, favourite and file tests, the last test installs a process-wide crash handler
 * to check that 500 answers to the viewed and favourite updates crash nothing. forgetCrashHandler
 * removes that handler after each test.
 */
package com.raltarel.parent.homeworks

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainActivity
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.homeworks.fragments.HomeWorksFragment
import com.raltarel.parent.homeworks.fragments.HomeworkDetailsFragment
import com.raltarel.parent.homeworks.fragments.SearchHomeworksFragment
import java.time.LocalDate
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The homework tab of the dashboard in MainActivity, as a signed-in parent uses it. */
@RunWith(RobolectricTestRunner::class)
class HomeworkScreensTest : MainScreenTest() {
    /**
     * Set by openHomeworkTab, which every test calls before touching it.
     */
    private lateinit var activity: MainActivity

    /**
     * The default uncaught exception handler is global to the JVM, so leaving the collecting
     * handler in place would swallow crashes in later tests.
     */
    @After
    fun forgetCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(null)

    /**
     * Every item has one Maths subject, a due date and empty class and group lists; files is
     * spliced in raw, so it must be a JSON array literal.
     */
    private fun homework(id: Int, viewed: Boolean = false, files: String = "[]") = """{"homework_id":$id,"homework_title":"Homework $id",
        "approved_on":"2026-12-14 13:00:00","subjects":[{"subject_id":1,"subject_title":"Maths"}],"files":$files,"is_viewed":$viewed,
        "is_favourite":false,"due_date":"2026-12-17","real_classes":[],"groups":[]}"""

    /** Signs the parent in as the app leaves it after login, opens MainActivity and taps the homework tab. */
    private fun openHomeworkTab(vararg answers: Pair<String, MockResponse>): View {
        activity = signedInMainScreen(*answers, tab = R.id.homeworkTab)
        return screen<HomeWorksFragment>()
    }

    private inline fun <reified F : Fragment> screen() = activity.screen<F> { it.findViewById<View>(R.id.progressBar).visibility == View.GONE }

    private fun rows(screen: View) = screen.findViewById<RecyclerView>(R.id.recyclerHomeworkView).also { list -> TestServer.waitUntil { list.childCount > 0 } }

    @Test
    fun listShowsTheFirstPageAndLoadsTheNextAtTheEnd() {
        // Thirty-seven items fill page 1, whose size 37 is the last path segment; page 2 adds item
        // 38, so the adapter must reach 37 + 1 = 38.
        val page1 = (1..37).joinToString(",", "[", "]") { homework(it) }
        val list = rows(openHomeworkTab("homeworks/1/37" to TestServer.envelope(page1), "homeworks/2/37" to TestServer.envelope("[${homework(38)}]")))

        assertEquals("Homework 1", list.getChildAt(0).findViewById<TextView>(R.id.txtHomeworkTitle).text)
        assertEquals("Subject: Maths", list.getChildAt(0).findViewById<TextView>(R.id.txtSubject).text)
        val first = requestTo("homeworks/1/37")
        assertEquals("t-1", first.getHeader("Authorization"))
        assertEquals("110", first.getHeader("real_class_student_id"))
        // The first page request carries the session token, the student's real_class_student_id
        // and the session id as headers.
        assertEquals("2", first.getHeader("session_id"))
        // Scrolling far past the end reaches the last row, which triggers the request for page 2.
        list.scrollBy(0, 100_000)
        requestTo("homeworks/2/37")
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
    }

    @Test
    fun searchByTextReplacesTheListWithTheResults() {
        openHomeworkTab("homeworks/1/37" to TestServer.envelope("[${homework(1)}]"),
            "homeworks/search/1/37" to TestServer.envelope("[${homework(5)}]"))
        activity.search("fractions")

        val results = rows(screen<SearchHomeworksFragment>())
        assertEquals("Homework 5", results.getChildAt(0).findViewById<TextView>(R.id.txtHomeworkTitle).text)
        assertEquals("fractions", requestTo("homeworks/search/1/37").requestUrl!!.queryParameter("search_text"))
        // The list fragment is still found by its class-name tag but has no view, so the results
        // replaced it rather than being stacked over it.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(HomeWorksFragment::class.java.name)!!.view)
    }

    @Test
    fun dateFilterSearchesTheChosenRange() {
        openHomeworkTab("homeworks/1/37" to TestServer.envelope("[${homework(1)}]"),
            "homeworks/search/1/37" to TestServer.envelope("[${homework(2)}]"))
        activity.dateFilter().sortByDates(LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 14))

        val results = rows(screen<SearchHomeworksFragment>())
        assertEquals("Homework 2", results.getChildAt(0).findViewById<TextView>(R.id.txtHomeworkTitle).text)
        val url = requestTo("homeworks/search/1/37").requestUrl!!
        // The range arrives as from_date and to_date, and a single-digit day is not zero-padded.
        assertEquals("2026-12-1" to "2026-12-14", url.queryParameter("from_date") to url.queryParameter("to_date"))
    }

    @Test
    fun firstOpenShowsTheDetailsAndMarksTheHomeworkViewed() {
        // Homework 7 starts unviewed, so opening it fetches the details and posts the viewed flag;
        // here the viewed endpoint answers true.
        val list = rows(openHomeworkTab("homeworks/1/37" to TestServer.envelope("[${homework(7)}]"),
            "homeworks/7" to TestServer.envelope("""{"homework_id":7,"homework_title":"Fractions","homework_description":"<p>Q 1-10</p>",
                "approved_on":"2026-12-14 13:00:00","subjects":[{"subject_id":1,"subject_title":"Maths"}],"files":[],"due_date":"2026-12-17",
                "real_classes":[{"real_class_id":31,"real_class_title":"Grade 3"}],"groups":[]}"""),
            "homeworks/viewedstatus" to TestServer.envelope("true")))

        list.getChildAt(0).performClick()

        val details = screen<HomeworkDetailsFragment>()
        assertEquals("Fractions", details.findViewById<TextView>(R.id.txtHomeworkTitle).text)
        // The details list the homework's real classes after "To: ".
        assertEquals("To: Grade 3", details.findViewById<TextView>(R.id.realClassTitle).text)
        assertEquals("""{"homework_id":7,"is_viewed":true}""", requestTo("homeworks/viewedstatus").body.readUtf8())
        assertEquals("GET", requestTo("homeworks/7").method)
        // The list row still held in memory shows the read mark once the details open.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.imgReadStatus).visibility)
    }

    @Test
    fun starTogglesTheFavourite() {
        val list = rows(openHomeworkTab("homeworks/1/37" to TestServer.envelope("[${homework(4)}]"),
            "homeworks/favourite" to TestServer.envelope("\"updated\"")))

        list.getChildAt(0).findViewById<View>(R.id.markFavourite).performClick()

        // is_favourite starts false in the list item, so one tap posts true.
        assertEquals("""{"homework_id":4,"is_favourite":true}""", requestTo("homeworks/favourite").body.readUtf8())
    }

    @Test
    fun aFileOfTheHomeworkOpensInAViewer() {
        val file = """[{"file_id":21,"file_url":"http://files.example/f/worksheet.pdf"}]"""
        val files = rows(openHomeworkTab("homeworks/1/37" to TestServer.envelope("[${homework(1, files = file)}]")))
            .getChildAt(0).findViewById<RecyclerView>(R.id.filesRecyclerView)
        // The nested file list fills after its row, so the test waits for its single file row.
        TestServer.waitUntil { files.childCount == 1 }

        files.getChildAt(0).findViewById<View>(R.id.imgFileIcon).performClick()

        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("http://files.example/f/worksheet.pdf", viewer.dataString)
    }

    @Test
    fun failedViewedAndFavouriteUpdatesDoNotCrashTheApp() {
        val crashes = mutableListOf<Throwable>()
        // Collects any exception that escapes a thread, so a crash in a background callback
        // reaches the final assertion instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // Both update endpoints answer 500 with a body that is not JSON, while the list and search
        // answers succeed.
        val list = openHomeworkTab("homeworks/1/37" to TestServer.envelope("[${homework(1)}]"),
            "homeworks/search/1/37" to TestServer.envelope("[${homework(2)}]"),
            "homeworks/viewedstatus" to TestServer.json("oops", code = 500),
            "homeworks/favourite" to TestServer.json("oops", code = 500))
        // Homework 1 is unviewed, so this tap sends the first viewedstatus request, which the next
        // line awaits.
        rows(list).getChildAt(0).performClick()
        requestTo("homeworks/viewedstatus")
        activity.search("essay")
        val results = rows(screen<SearchHomeworksFragment>())

        // A favourite tap and a row tap on homework 2 send a second pair of updates, and both of
        // them fail.
        results.getChildAt(0).findViewById<View>(R.id.markFavourite).performClick()
        results.getChildAt(0).performClick()
        // The two updates run side by side, so they may reach the server in either order.
        if (requestsUntil("homeworks/favourite").none { "homeworks/viewedstatus" in it.path!! }) requestTo("homeworks/viewedstatus")
        // Gives the failed responses time to be handled before crashes is read; without the wait,
        // a late crash could be missed.
        Thread.sleep(300)

        assertEquals(emptyList<Throwable>(), crashes)
    }
}
