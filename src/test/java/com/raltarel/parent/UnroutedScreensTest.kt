/*
 * Adds fragments that no navigation reaches to a bare NoStudentAllocatedActivity and waits until
 * their lists fill, then checks that a MonthFragment survives a save and restore of its activity.
 * Both tests build the activity directly instead of through signedInMainScreen, so no student is
 * stored in Room. The shared december month feeds both tests.
 */
package com.raltarel.parent

import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.parent.announcements.fragments.AnnouncementFragment
import com.raltarel.parent.commons.calendar.Day
import com.raltarel.parent.commons.calendar.Month
import com.raltarel.parent.commons.calendar.MonthFragment
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.studentnotallocate.NoStudentAllocatedActivity
import com.raltarel.parent.timetable.fragments.TimeTableFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The fragments no job opens (AnnouncementFragment and TimeTableFragment have no route, MonthFragment no user)
 * can be added, and their rows inflate through their binding classes, without a missing-resource or tag error.
 */
@RunWith(RobolectricTestRunner::class)
class UnroutedScreensTest : MainScreenTest() {
    /**
     * Thirty-one days, each a Day numbered 1 to 31 with an empty second value; the other
     * constructor values are used as they stand.
     */
    private val december = Month("December 2026", 31, 12, 2026, 2, ArrayList((1..31).map { Day(it, "") }))

    @Test
    fun fragmentsWithoutRouteCanBeAdded() {
        // With no pairs, every path gets a 404 and requests from earlier tests are dropped, so the
        // announcements call is still recorded for the check at the end.
        TestServer.answer()
        // Set before any fragment starts so that the announcements request carries it as its
        // Authorization header.
        ApiService.token = "t-1"
        val activity = Robolectric.buildActivity(NoStudentAllocatedActivity::class.java).setup().get()
        val month = MonthFragment().apply {
            setMonth(december)
        }
        val timeTable = TimeTableFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, month).add(android.R.id.content, timeTable).commitNow()
        AnnouncementFragment().show(activity.supportFragmentManager, null)

        // Counts laid-out children, not adapter items, so a check passes only after the list has
        // been measured and bound on the main looper.
        val rows = { fragment: androidx.fragment.app.Fragment, id: Int -> fragment.requireView().findViewById<RecyclerView>(id).childCount }
        TestServer.waitUntil {
            // The calendar must lay out more than seven cells before the wait ends.
            rows(month, R.id.recyclerCalender) > 7 && rows(timeTable, R.id.recycler_time_table_view) > 0 &&
                activity.supportFragmentManager.fragments.any { it is AnnouncementFragment && it.view?.visibility == View.VISIBLE }
        }
        assertEquals("t-1", requestTo("announcements").getHeader("Authorization"))
    }

    @Test
    fun aRecreatedMonthFragmentShowsTheSameMonth() {
        val first = Robolectric.buildActivity(NoStudentAllocatedActivity::class.java).setup()
        first.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MonthFragment().apply { setMonth(december) }, "month").commitNow()
        // The bundle is written to a Parcel and read back, so the restore works on a marshalled
        // copy and not on the same in-memory objects.
        val saved = Bundle().also { first.saveInstanceState(it) }
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        first.pause().stop().destroy()

        // Restoring from the parcel makes the fragment manager recreate the tagged MonthFragment
        // without setMonth being called, so its calendar must fill from saved state alone.
        val again = Robolectric.buildActivity(NoStudentAllocatedActivity::class.java).setup(parcel.readBundle(javaClass.classLoader)).get()
        val month = again.supportFragmentManager.findFragmentByTag("month")!!
        TestServer.waitUntil { month.requireView().findViewById<RecyclerView>(R.id.recyclerCalender).childCount > 7 }
    }
}
