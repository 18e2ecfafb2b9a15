package com.raltarel.parent.annualcalendar

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.MainActivity
import com.raltarel.parent.R
import com.raltarel.parent.TestServer
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.AppDatabase
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnnualCalenderFragmentTest {
    @After
    fun close() = AppDatabase.closeDb()

    /** The next request whose path contains [path], skipping others (the dashboard's). */
    private fun requestTo(path: String): RecordedRequest {
        while (true) TestServer.takeRequest().let { if (it.path!!.contains(path)) return it }
    }

    @Test
    fun annualCalendarTabListsTheSessionsCalendarsAndOpensAFile() {
        ApiService.token = "t-1"
        ApiService.sessionId = 2
        ApiService.reaClassStudentId = 110
        TestServer.answer("annualcalendar/2" to TestServer.envelope(
            """[{"annual_calendar_title":"Academic calendar 2026-27","files":["http://files.example/calendar-2026-27.pdf"]}]"""))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.annualCalendarTab).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerAnnualCalendar)
        TestServer.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Academic calendar 2026-27", row.findViewById<TextView>(R.id.txtAnnualCalendarTitle).text.toString())
        assertEquals("2", requestTo("annualcalendar/2").getHeader("session_id"))

        val files = row.findViewById<RecyclerView>(R.id.filesRecyclerView)
        TestServer.waitUntil { files.findViewHolderForAdapterPosition(0) != null }
        files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgFileIcon).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://files.example/calendar-2026-27.pdf", opened.dataString)
    }
}
