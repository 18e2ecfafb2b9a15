/*
 * Opens the parent handbook tab of a signed-in MainActivity with one canned handbook. It checks
 * the row title and the session_id header, and that tapping the handbook's first file starts a
 * viewer. Each handbook row holds its own nested list of files, built from the files array of
 * plain URL strings.
 */
package com.raltarel.parent.handbook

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
class ParentHandbookFragmentTest : MainScreenTest() {
    @Test
    fun parentHandbookTabListsTheSessionsHandbooksAndOpensAFile() {
        val activity = signedInMainScreen("parenthandbooks/2" to TestServer.envelope(
            """[{"parent_handbook_title":"Parent handbook 2026-27","files":["http://files.example/parent-handbook-2026-27.pdf"]}]"""), tab = R.id.parentHandbookTab)

        val row = activity.findViewById<RecyclerView>(R.id.recyclerParentHandbooks).firstRow()
        assertEquals("Parent handbook 2026-27", row.findViewById<TextView>(R.id.txtParentHandbookTitle).text.toString())
        // The session id in the path, 2, is also sent as the session_id header.
        assertEquals("2", requestTo("parenthandbooks/2").getHeader("session_id"))

        // The nested file row's icon is the tap target, and the resulting ACTION_VIEW carries the
        // URL string from the files array.
        row.findViewById<RecyclerView>(R.id.filesRecyclerView).firstRow().findViewById<View>(R.id.imgFileIcon).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://files.example/parent-handbook-2026-27.pdf", opened.dataString)
    }
}
