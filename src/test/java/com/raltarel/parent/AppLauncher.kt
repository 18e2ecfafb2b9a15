package com.raltarel.parent

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start (README): runs the app in its host, Robolectric. Sends the manifest's MAIN/LAUNCHER intent,
 * lets the main looper run until the screens settle, follows each activity the app starts, prints each
 * screen's class and the texts it shows, and writes a PNG of the last one to target/launch.png.
 * The normal test run skips it; -Dapi.base.url points the app at the stub server, -Doffline=true starts
 * the host without a network.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        System.setProperty("api.base.url", System.getProperty("api.base.url") ?: "http://127.0.0.1:6002/apis/parent/")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // As a device does at process start (Robolectric creates no provider by itself).
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${context.packageName}.firebaseinitprovider")
        HostNetwork.set(context, !System.getProperty("offline").toBoolean())
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var current: Activity = start(launcher)
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 8000) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(context).nextStartedActivity ?: shadowOf(current).nextStartedActivity
            if (next != null) {
                current = start(next)
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
        show(current)
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream("target/launch.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: target/launch.png")
    }

    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        show(activity)
        return activity
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        println("== screen: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("   fragment: ${it.javaClass.name}") }
        texts(activity.window.decorView)
    }

    private fun texts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotBlank() || !view.hint.isNullOrBlank())) {
            println("   " + (if (view.text.isNotBlank()) view.text else "[${view.hint}]"))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
