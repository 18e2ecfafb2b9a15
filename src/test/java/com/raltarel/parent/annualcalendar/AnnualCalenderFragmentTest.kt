/*
 * Opens the annual calendar tab of a signed-in MainActivity whose server lists one calendar with
 * one file. It checks the row's title and the session header, then taps the file and checks the
 * VIEW intent that starts.
 */
package com.raltarel.parent.annualcalendar

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainScreenTest
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnnualCalenderFragmentTest : MainScreenTest() {
    @Test
    fun annualCalendarTabListsTheSessionsCalendarsAndOpensAFile() {
        val activity = signedInMainScreen("annualcalendar/2" to TestServer.envelope(
            """[{"annual_calendar_title":"Academic calendar 2026-27","files":["http://files.example/calendar-2026-27.pdf"]}]"""), tab = R.id.annualCalendarTab)

        val row = activity.findViewById<RecyclerView>(R.id.recyclerAnnualCalendar).firstRow()
        assertEquals("Academic calendar 2026-27", row.findViewById<TextView>(R.id.txtAnnualCalendarTitle).text.toString())
        // The header is 2 because signIn sets ApiService.sessionId to 2, which also matches the
        // answered path.
        assertEquals("2", requestTo("annualcalendar/2").getHeader("session_id"))

        row.findViewById<RecyclerView>(R.id.filesRecyclerView).firstRow().findViewById<View>(R.id.imgFileIcon).performClick()
        // nextStartedActivity pops the intent Robolectric recorded for the tap, so the test can
        // read its action and data.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://files.example/calendar-2026-27.pdf", opened.dataString)
    }
}
