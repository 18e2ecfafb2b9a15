/*
 * Splash screen that decides where the app starts. With no network it shows a toast and hands off
 * to NoInternetAvailableActivity. Otherwise it asks Play Core whether an immediate update is
 * available. Every outcome of that check (no update, lookup failure, launch failure, or any result
 * from the update screen) ends in initActivity. After a two-second pause, initActivity restores
 * the saved session from Preferences into the ApiService fields. It then opens MainActivity,
 * forwarding any push-notification extras, or opens LoginActivity when no token is stored.
 */
package com.raltarel.parent.splashscreen

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.raltarel.parent.MainActivity
import com.raltarel.parent.NoInternetAvailableActivity
import com.raltarel.parent.R
import com.raltarel.parent.auth.activities.LoginActivity
import com.raltarel.parent.commons.Toasts
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.storage.NetworkUtil
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.firebase.PushNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashScreenActivity : AppCompatActivity() {
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Links the update flow started in startUpdateFlow to the result handled in onActivityResult.
     */
    private val UPDATE_REQUEST_CODE = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splashscreen)
        if (!NetworkUtil(this@SplashScreenActivity).isNetworkConnected()) {
            Toasts.showToast(this@SplashScreenActivity, "network is unavailable")
            val intent =Intent(this@SplashScreenActivity, NoInternetAvailableActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            appUpdateManager=AppUpdateManagerFactory.create(this);
            checkForUpdates();
        }
    }

    private fun checkForUpdates() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Only an available update that also allows the IMMEDIATE type starts the flow; for
        // example, an update that permits only the flexible type falls through to initActivity.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                startUpdateFlow(appUpdateInfo)
            }
            else {
                initActivity()
            }
        }.addOnFailureListener {
            // If the update info cannot be fetched, startup continues rather than stopping on the
            // splash screen.
            initActivity()
        }
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            // Opens the Play update screen; its outcome returns through onActivityResult with
            // UPDATE_REQUEST_CODE.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                UPDATE_REQUEST_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            // If the update screen cannot be launched, startup still continues.
            initActivity()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_REQUEST_CODE) {
            // Every result code, whether OK, canceled or anything else, leads to initActivity;
            // results for other request codes are ignored.
            when (resultCode) {
                RESULT_OK -> {
                    initActivity()
                }
                RESULT_CANCELED -> {
                    initActivity()
                }
                else -> {
                    initActivity()
                }
            }
        }
    }



    private fun initActivity() {
        //delay screen
        CoroutineScope(Dispatchers.IO).launch {
            // Blocks an IO thread for 2000 ms as the splash delay, then switches to Main, because
            // starting activities must happen on the main thread.
            Thread.sleep(2000)
            withContext(Dispatchers.Main) {
                // A stored token decides the logged-in path, and the ApiService fields are filled
                // before MainActivity starts so they are already set when it runs.
                if (Preferences.getToken(this@SplashScreenActivity) != null) {
                    ApiService.token= Preferences.getToken(this@SplashScreenActivity)
                    ApiService.studentId= Preferences.getCurrentStudent(this@SplashScreenActivity)
                    ApiService.parentId= Preferences.getParentId(this@SplashScreenActivity)
                    ApiService.sessionId= Preferences.getSessionId(this@SplashScreenActivity)
                    ApiService.reaClassStudentId= Preferences.getRealClassStudentId(this@SplashScreenActivity)
                    ApiService.campusId= Preferences.getCampusId(this@SplashScreenActivity)
                    // A value of -1 marks an extra that is absent from the launching intent.
                    navigateToMainActivity(intent.getIntExtra(PushNotifications.KEY_CONTENT_TYPE, -1)
                        ,intent.getIntExtra(PushNotifications.KEY_ITEM_ID, -1))
                } else {
                    navigateToLoginActivity()
                }
            }
        }
    }
    private fun navigateToLoginActivity() {
        // Set to false before leaving the splash screen for either destination;
        // navigateToMainActivity does the same.
        ApiService.isAppInBackground=false
        val intent = Intent(this@SplashScreenActivity, LoginActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash screen from the back stack, so pressing Back does not
        // return to it.
        finish()

    }


    private fun navigateToMainActivity(contentType: Int,itemId:Int) {
        ApiService.isAppInBackground=false
        val mainActivity = Intent(this@SplashScreenActivity, MainActivity::class.java)
        // Extras are forwarded only when both are present; for example, content type 3 with no
        // item id gives an item id of -1, so neither extra is passed on.
        if (contentType != -1 && itemId != -1) {
            mainActivity.putExtra(PushNotifications.KEY_CONTENT_TYPE, contentType)
            mainActivity.putExtra(PushNotifications.KEY_ITEM_ID, itemId)
        }
        startActivity(mainActivity)
        finish()
    }
}
