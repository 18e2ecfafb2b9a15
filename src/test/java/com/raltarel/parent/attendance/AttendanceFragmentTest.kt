/*
 * Drives the attendance tab. openAttendanceTab stores a session in Room and signs in, and then
 * each test picks a month in the spinner and waits for the matching date-range request and the
 * first row. All dates are built from today, so the month list and the request paths move with the
 * clock. This month asks for days up to today, and an earlier month asks up to its last day. Paths
 * that have no answer get a 404 from TestServer.
 */
package com.raltarel.parent.attendance

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.attendance.fragments.AttendanceFragment
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.commons.storage.db.session.SessionEntity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AttendanceFragmentTest : MainScreenTest() {
    /**
     * For a run on the 15th, thisMonth is the 1st of the same month, lastMonth the 1st of the
     * month before, and lastMonthEnd that month's last day.
     */
    private val today = LocalDate.now()
    private val thisMonth = today.withDayOfMonth(1)
    private val lastMonth = thisMonth.minusMonths(1)
    private val lastMonthEnd = lastMonth.with(TemporalAdjusters.lastDayOfMonth())
    private lateinit var screen: View

    /**
     * One day's record for real-class student 110 at 08:00 on [date]; [present] decides whether
     * the row reads Present or Absent.
     */
    private fun record(date: LocalDate, present: Boolean) =
        """{"real_class_student_id":110,"datetime":"$date 08:00:00","is_present":$present,"overall_remark":"-"}"""

    /**
     * The student and a session from [from] (four months ago) to six months ahead stored as login does, then the attendance
     * tab tapped; returns this month's request. Robolectric's Spinner reports a selection twice, so both of this month's
     * requests are awaited, and answers to a later pick come [later], after any straggling answer for this month.
     */
    private fun openAttendanceTab(vararg answers: Pair<String, MockResponse>, from: LocalDate = thisMonth.minusMonths(4)): RecordedRequest {
        // The session runs from [from] to six months after this month, so the spinner lists every
        // month in that span.
        runBlocking { DBUtil.addSession(context, SessionEntity(2, "Year", "Year", "$from", "${thisMonth.plusMonths(6)}")) }
        val student = StudentEntity(11, "Ali Khan", null, 110, "Grade 2-A", 2, "North", 2)
        screen = signedInMainScreen(*answers, students = arrayOf(student), tab = R.id.attendanceTab).screen<AttendanceFragment>()
        // The second requestTo takes the duplicate request from the spinner's second selection, so
        // later lookups do not stop on it.
        return requestTo("attendance/$thisMonth/$today").also { requestTo("attendance/$thisMonth/$today") }
    }

    private fun later(answer: MockResponse) = answer.setBodyDelay(300, TimeUnit.MILLISECONDS)

    private fun firstDayShown(): String? {
        val row = screen.findViewById<RecyclerView>(R.id.recyclerStudents).findViewHolderForAdapterPosition(0)?.itemView
        return row?.let { it.findViewById<TextView>(R.id.txtDate).text.toString() + " " + it.findViewById<TextView>(R.id.txtIsStudentPresent).text }
    }

    private fun pickMonth(position: Int) {
        screen.findViewById<Spinner>(R.id.dropDownSelectMonth).setSelection(position)
        idle()
    }

    @Test
    fun eachMonthOfTheSessionShowsItsAttendanceForTheStudent() {
        val thisMonthsRequest = openAttendanceTab(
            "attendance/$thisMonth/$today" to TestServer.envelope("[${record(thisMonth, false)}]"),
            "attendance/$lastMonth/$lastMonthEnd" to later(TestServer.envelope("[${record(lastMonth, true)}]"))
        )
        val months = screen.findViewById<Spinner>(R.id.dropDownSelectMonth)
        TestServer.waitUntil { months.adapter != null }
        val format = DateTimeFormatter.ofPattern("MMMM yyyy")
        // With the default start this is 4 months back + this month + 6 ahead = 11 entries.
        assertEquals(11, months.adapter.count)
        assertEquals(thisMonth.minusMonths(4).format(format), months.adapter.getItem(0))
        assertEquals(thisMonth.format(format), months.selectedItem)
        assertEquals("Ali Khan", screen.findViewById<TextView>(R.id.txtStudentName).text.toString())
        assertEquals("Grade 2-A", screen.findViewById<TextView>(R.id.txtStudentClass).text.toString())
        assertEquals("110", thisMonthsRequest.getHeader("real_class_student_id"))
        // Only this month's answer holds an absent record, so the first row shows the 1st of the
        // month in MMM yyyy form followed by Absent.
        TestServer.waitUntil { firstDayShown() == "01 ${thisMonth.format(DateTimeFormatter.ofPattern("MMM yyyy"))} Absent" }

        // Position 0 is four months back, so position 3 is last month.
        pickMonth(3)
        requestTo("attendance/$lastMonth/$lastMonthEnd")
        TestServer.waitUntil { firstDayShown()?.endsWith("Present") == true }
    }

    @Test
    fun aMonthThatFailedToLoadDoesNotStopTheNextOne() {
        // This month's path has no answer and gets a 404. The test waits for the progress bar to
        // hide and then checks that last month still loads.
        openAttendanceTab("attendance/$lastMonth/$lastMonthEnd" to later(TestServer.envelope("[${record(lastMonth, true)}]")))
        TestServer.waitUntil { screen.findViewById<View>(R.id.progressBar).visibility == View.GONE }

        pickMonth(3)
        TestServer.waitUntil { firstDayShown()?.endsWith("Present") == true }
    }

    @Test
    fun theSameMonthOfAnEarlierYearAsksForThatWholeMonth() {
        val lastYear = thisMonth.minusYears(1)
        // With the session starting a year earlier, position 0 is this month one year back. That
        // month is fully past, so its request runs to its last day and not to today.
        openAttendanceTab(from = lastYear)

        pickMonth(0)
        requestTo("attendance/$lastYear/${lastYear.with(TemporalAdjusters.lastDayOfMonth())}")
    }
}
