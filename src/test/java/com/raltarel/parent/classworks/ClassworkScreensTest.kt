/*
 * Drives the classwork tab of MainActivity through a fake server. Each test registers canned
 * answers keyed by path, opens the tab with openClassworkTab, waits for a screen with screen and
 * for rows with rows, then taps views and checks both the shown text and the requests the app
 * sent. openClassworkTab sets the activity field that screen and the tests read, so each test
 * calls it first. The classwork builder gives every item the same subject, period and class,
 * varying only the id, title, read flag and files.
 */
package com.raltarel.parent.classworks

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainActivity
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.classworks.fragments.ClassWorksFragment
import com.raltarel.parent.classworks.fragments.ClassworkDetailsFragment
import com.raltarel.parent.classworks.fragments.SearchClassworksFragment
import java.time.LocalDate
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The classwork tab of the dashboard in MainActivity, as a signed-in parent uses it. */
@RunWith(RobolectricTestRunner::class)
class ClassworkScreensTest : MainScreenTest() {
    /**
     * Set by openClassworkTab; like any unset lateinit, reading it earlier throws.
     */
    private lateinit var activity: MainActivity

    /**
     * files is spliced in raw, so callers pass a JSON array literal; the default empty array gives
     * a row with no files.
     */
    private fun classwork(id: Int, viewed: Boolean = false, files: String = "[]") = """{"classwork_id":$id,"classwork_title":"Classwork $id",
        "class_title":"Grade 3","subject_id":1,"period_number":"2","approved_on":"2026-12-14 12:00:00","status":1,"subject_title":"Maths",
        "files":$files,"is_viewed":$viewed,"is_favourite":false,"real_class_title":"Grade 3"}"""

    /** Signs the parent in as the app leaves it after login, opens MainActivity and taps the classwork tab. */
    private fun openClassworkTab(vararg answers: Pair<String, MockResponse>): View {
        activity = signedInMainScreen(*answers, tab = R.id.classworkTab)
        return screen<ClassWorksFragment>()
    }

    /**
     * A screen counts as loaded once its progress bar is GONE, so text read after this call comes
     * from the server answer rather than the loading state.
     */
    private inline fun <reified F : Fragment> screen() = activity.screen<F> { it.findViewById<View>(R.id.progressBar).visibility == View.GONE }

    /**
     * Waits until at least one row is laid out, so getChildAt(0) is not null when a test reads it.
     */
    private fun rows(screen: View) = screen.findViewById<RecyclerView>(R.id.recyclerClassworkView).also { list -> TestServer.waitUntil { list.childCount > 0 } }

    private fun title(row: View) = row.findViewById<TextView>(R.id.txtClassworkTitle).text.toString()

    @Test
    fun listShowsTheFirstPageAndLoadsTheNextAtTheEnd() {
        // Thirty-seven items fill page 1, whose size 37 is the last path segment, and items 1 to
        // 10 are marked viewed; page 2 holds item 38, so after both loads the adapter counts 37 +
        // 1 = 38.
        val page1 = (1..37).joinToString(",", "[", "]") { classwork(it, viewed = it <= 10) }
        val list = rows(openClassworkTab("classworks/1/37" to TestServer.envelope(page1), "classworks/2/37" to TestServer.envelope("[${classwork(38)}]")))

        assertEquals("Classwork 1", title(list.getChildAt(0)))
        assertEquals("Period: 2", list.getChildAt(0).findViewById<TextView>(R.id.txtClassworkPeriodNumber).text)
        val first = requestTo("classworks/1/37")
        assertEquals("t-1" to "110", first.getHeader("Authorization") to first.getHeader("real_class_student_id"))
        // Scrolling far past the end reaches the last row, which makes the list ask for page 2.
        list.scrollBy(0, 100_000)
        requestTo("classworks/2/37")
        TestServer.waitUntil { list.adapter!!.itemCount == 38 }
        // Rows further down reuse the holders of the viewed rows above; only viewed rows show the read mark.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            // The item number is parsed back from the title: "Classwork 12" gives 12, which is
            // above 10, so that row must have its read mark GONE.
            val viewed = title(row).removePrefix("Classwork ").toInt() <= 10
            // The title is the assertion message, so a failure names the row.
            assertEquals(title(row), if (viewed) View.VISIBLE else View.GONE, row.findViewById<View>(R.id.imgReadStatus).visibility)
        }
    }

    @Test
    fun searchByTextShowsTheResults() {
        openClassworkTab("classworks/1/37" to TestServer.envelope("[${classwork(1)}]"),
            "classworks/search/1/37" to TestServer.envelope("[${classwork(5)}]"))
        // The typed query must reach the server as the search_text parameter of the search path,
        // and the first result row shows item 5 from that answer.
        activity.search("nouns")

        assertEquals("Classwork 5", title(rows(screen<SearchClassworksFragment>()).getChildAt(0)))
        val url = requestTo("classworks/search/1/37").requestUrl!!
        assertEquals("search_text=nouns", url.query)
    }

    @Test
    fun dateFilterSearchesTheChosenRange() {
        openClassworkTab("classworks/1/37" to TestServer.envelope("[${classwork(1)}]"),
            "classworks/search/1/37" to TestServer.envelope("[${classwork(2)}]"))
        activity.dateFilter().sortByDates(LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 14))

        assertEquals("Classwork 2", title(rows(screen<SearchClassworksFragment>()).getChildAt(0)))
        // The chosen range reaches the server as from_date and to_date query parameters, and a
        // single-digit day is written without a leading zero.
        assertEquals("from_date=2026-12-1&to_date=2026-12-14", requestTo("classworks/search/1/37").requestUrl!!.query)
    }

    @Test
    fun firstOpenShowsTheDetailsAndMarksTheClassworkViewed() {
        // Classwork 7 starts unviewed, so opening it must both fetch the details and post the
        // viewed flag.
        val list = rows(openClassworkTab("classworks/1/37" to TestServer.envelope("[${classwork(7)}]"),
            "classworks/7" to TestServer.envelope("""{"classwork_id":7,"classwork_title":"Photosynthesis","classwork_description":"<p>Plants</p>",
                "period_number":"1","approved_on":"2026-12-14 09:00:00","real_class_id":31,"real_class_title":"Grade 3","subject_title":"Science","files":[]}"""),
            "classworks/viewedstatus" to TestServer.envelope("\"updated\"")))

        list.getChildAt(0).performClick()

        val details = screen<ClassworkDetailsFragment>()
        assertEquals("Photosynthesis", details.findViewById<TextView>(R.id.txtClassworkTitle).text)
        assertEquals("Subject: Science", details.findViewById<TextView>(R.id.txtSubject).text)
        // The viewed update is a JSON body with the id and is_viewed true, while the details fetch
        // is a GET.
        assertEquals("""{"classwork_id":7,"is_viewed":true}""", requestTo("classworks/viewedstatus").body.readUtf8())
        assertEquals("GET", requestTo("classworks/7").method)
        // The list row still held in memory now shows the read mark without a reload.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.imgReadStatus).visibility)
    }

    @Test
    fun starTogglesTheFavourite() {
        val list = rows(openClassworkTab("classworks/1/37" to TestServer.envelope("[${classwork(4)}]"),
            "classworks/favourite" to TestServer.envelope("\"updated\"")))

        list.getChildAt(0).findViewById<View>(R.id.imgIsFavourite).performClick()

        // The item starts with is_favourite false, so one tap posts true.
        assertEquals("""{"classwork_id":4,"is_favourite":true}""", requestTo("classworks/favourite").body.readUtf8())
    }

    @Test
    fun aFileOfTheClassworkOpensInAViewer() {
        val file = """[{"file_id":31,"file_url":"http://files.example/f/notes.pdf"}]"""
        val files = rows(openClassworkTab("classworks/1/37" to TestServer.envelope("[${classwork(1, files = file)}]")))
            .getChildAt(0).findViewById<RecyclerView>(R.id.classworkFilesRecyclerView)
        // The nested file list fills after its row, so the test waits for its single file row
        // before clicking.
        TestServer.waitUntil { files.childCount == 1 }

        files.getChildAt(0).findViewById<View>(R.id.imgFileIcon).performClick()

        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://files.example/f/notes.pdf", viewer.action to viewer.dataString)
    }

    @Test
    fun aFailedDetailsFetchShowsTheErrorView() {
        // Item 9 is already viewed, and no answer is registered for its details path.
        val list = rows(openClassworkTab("classworks/1/37" to TestServer.envelope("[${classwork(9, viewed = true)}]")))

        list.getChildAt(0).performClick()

        val details = screen<ClassworkDetailsFragment>()
        // Child 1 of the flipper is the view the test treats as the error view; child 0 would mean
        // the details were shown.
        assertEquals(1, details.findViewById<android.widget.ViewFlipper>(R.id.viewFlipper).displayedChild)
    }
}
