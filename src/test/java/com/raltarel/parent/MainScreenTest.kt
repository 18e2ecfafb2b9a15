package com.raltarel.parent

import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltarel.parent.commons.DateFilterDialogFragment
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.db.AppDatabase
import com.raltarel.parent.commons.storage.db.DBUtil
import com.raltarel.parent.commons.storage.db.StudentEntity
import com.raltarel.parent.sessions.fragments.SwitchStudentSessionFragment
import com.raltarel.parent.studentprofile.fragment.StudentsProfileDialogFragment
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Base of the tests that use MainActivity as a signed-in parent: its helpers, and Room closed after each test. */
abstract class MainScreenTest {
    val context: android.app.Application = ApplicationProvider.getApplicationContext()

    /** Ali Khan: student 11, real-class student 110, campus 2. */
    val ali = StudentEntity(11, "Ali Khan", null, 110, "Grade 3 Blue", 2, "North", 2)

    /** The first stub parent's students with their pictures: 11 (campus 2, current) and 12 (campus 1). */
    val aliAndHina = arrayOf(StudentEntity(11, "Ali Khan", "http://img/ali.png", 110, "Grade 3 Blue", 2, "North Campus", 2),
        StudentEntity(12, "Hina Khan", "http://img/hina.png", 120, "Grade 6 Green", 1, "Main Campus", 2))

    /** The switch-session answer for student 11: session 2 (real-class student 110, current) and session 1 (100). */
    val sessions = "sessions/11" to TestServer.envelope(
        """[{"session_id":2,"session_title":"2026-27","start_date":"2026-08-01","end_date":"2027-06-30","real_class_student_id":110},
            {"session_id":1,"session_title":"2025-26","start_date":"2025-08-01","end_date":"2026-06-30","real_class_student_id":100}]""")

    @After
    fun closeDb() = AppDatabase.closeDb()

    /** As login leaves the app on an online device: [students] in Room, the first in ApiService with session 2. */
    fun signIn(vararg students: StudentEntity = arrayOf(ali), token: String = "t-1") {
        val first = students.first()
        ApiService.token = token; ApiService.studentId = first.id; ApiService.reaClassStudentId = first.realClassStudentId
        ApiService.sessionId = 2; ApiService.campusId = first.campusId
        runBlocking { students.forEach { DBUtil.addStudent(context, it) } }
        HostNetwork.set(context, online = true)
    }

    /** MainActivity after [signIn], the server answering [answers]; then the dashboard's [tab], if any, tapped. */
    fun signedInMainScreen(vararg answers: Pair<String, MockResponse>, students: Array<StudentEntity> = arrayOf(ali), tab: Int? = null): MainActivity {
        TestServer.answer(*answers)
        signIn(*students)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab?.let { activity.findViewById<View>(it).performClick(); idle() }
        return activity
    }

    /** Taps the toolbar avatar and returns the student dialog once it lists the other students. */
    fun openStudentDialog(activity: MainActivity): StudentsProfileDialogFragment {
        activity.activityMainBinding.imgStudentProfile.performClick()
        activity.screen<StudentsProfileDialogFragment> { it.findViewById<RecyclerView>(R.id.recyclerStudents).childCount == 1 }
        return activity.shown()!!
    }

    /** Taps the entry [id] of the drawer's header. */
    fun MainActivity.tapDrawer(id: Int) = activityMainBinding.navigationView.getHeaderView(0).findViewById<View>(id).performClick()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The top fragment of type F, if it has a view. */
    inline fun <reified F : Fragment> MainActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull()?.takeIf { it.view != null }

    /** The view of the top fragment of type F, once it has one for which [ready] holds. */
    inline fun <reified F : Fragment> MainActivity.screen(crossinline ready: (View) -> Boolean = { true }): View {
        TestServer.waitUntil { shown<F>()?.view?.let { ready(it) } == true }
        return shown<F>()!!.requireView()
    }

    /** The list [list] of the top fragment of type F, once its first row is laid out. */
    inline fun <reified F : Fragment> MainActivity.rows(list: Int): RecyclerView =
        screen<F> { it.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(0) != null }.findViewById(list)

    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** The first row, once it is laid out. */
    fun RecyclerView.firstRow(): View {
        TestServer.waitUntil { findViewHolderForAdapterPosition(0) != null }
        return row(0)
    }

    /** The requests up to the first ([method], if given) whose path holds [path], that one last; others, as the dashboard's, pass. */
    fun requestsUntil(path: String, method: String? = null): List<RecordedRequest> {
        val seen = ArrayList<RecordedRequest>()
        do seen.add(TestServer.takeRequest())
        while (method != null && seen.last().method != method || path !in seen.last().path!!)
        return seen
    }

    fun requestTo(path: String, method: String? = null) = requestsUntil(path, method).last()

    /** Taps the toolbar's session switch and returns its list once it shows both [sessions]. */
    fun MainActivity.openSessions(): RecyclerView {
        findViewById<View>(R.id.switchSessionIcon).performClick()
        return screen<SwitchStudentSessionFragment> { it.findViewById<RecyclerView>(R.id.recyclerSessions).childCount == 2 }
            .findViewById(R.id.recyclerSessions)
    }

    /** Taps the toolbar's search and submits [query]. */
    fun MainActivity.search(query: String) {
        findViewById<View>(R.id.searchIcon).performClick()
        findViewById<SearchView>(R.id.searchView).setQuery(query, true)
    }

    /** Taps the toolbar's date filter and returns its sheet. */
    fun MainActivity.dateFilter(): View {
        findViewById<View>(R.id.sortByDate).performClick()
        return screen<DateFilterDialogFragment>()
    }

    /** Picks [from] and [to] in this date filter sheet and taps its sort button. */
    fun View.sortByDates(from: LocalDate, to: LocalDate) {
        pickDate(findViewById(R.id.txtFromDate), from)
        pickDate(findViewById(R.id.txtToDate), to)
        findViewById<View>(R.id.btnSortByDate).performClick()
    }

    /** Taps [field] and sets [date] in the date picker it opens. */
    fun pickDate(field: View, date: LocalDate) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Installs an app that views http files of [type], and makes intents that no app takes fail to start. */
    fun installViewer(type: String) {
        val viewer = ComponentName("com.file.viewer", "com.file.viewer.View")
        shadowOf(context.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(context.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataType(type)
        })
        shadowOf(context).checkActivities(true)
    }
}
