/*
 * Receives Firebase Cloud Messaging callbacks. A data message carrying a JSON string under the key
 * "data" becomes a local notification; tapping it opens MainActivity or SplashScreenActivity with
 * content type, student id and item id as extras. A new registration token is either sent to the
 * server or saved to preferences for later. ApiService.token decides the token path and
 * ApiService.isAppInBackground decides the activity, both read when the callback runs.
 */
package com.raltarel.parent.firebase

import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.raltarel.parent.MainActivity
import com.raltarel.parent.auth.fcm.models.FcmToken
import com.raltarel.parent.auth.network.AuthApiService
import com.raltarel.parent.commons.network.ApiService
import com.raltarel.parent.commons.notifications.Notifications
import com.raltarel.parent.commons.storage.Preferences
import com.raltarel.parent.splashscreen.SplashScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs
import kotlin.random.Random

class CMFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.e("tag", "*********************")
        Log.e("tag", message.toString())
        Log.e("tag", "*********************")
        // Messages without a "data" entry, or whose entry is null, produce no notification; only
        // the log lines above run.
        if (message.data != null) {
            if (message.data.containsKey("data")) {
                if (message.data["data"] != null) {
                    // JSONObject throws JSONException if the string is not valid JSON; such a
                    // payload is only logged.
                    val messageObject: JSONObject? =
                        message.data["data"]?.let {
                            try {
                                JSONObject(it)
                            } catch (e: JSONException) {
                                Log.e("tag", "data: $it")
                                null
                            }
                        }
                    Log.e("tag", "data: $messageObject")
                    // Unparseable JSON ends handling here, after the raw text was logged in the
                    // catch.
                    if (messageObject == null) return
                    val redirectIntent = Intent()
                    // A foreground app goes straight to MainActivity; a backgrounded one goes
                    // through SplashScreenActivity, which receives the same extras.
                    redirectIntent.setClass(
                        this,
                        if (!ApiService.isAppInBackground) MainActivity::class.java else SplashScreenActivity::class.java
                    )
                    // Each numeric field falls back to -1 when absent. getInt also accepts numeric
                    // strings, but a present non-numeric value throws JSONException, which nothing
                    // in this method catches. The content type is read from the literal field
                    // "content_type" but stored under KEY_CONTENT_TYPE.
                    redirectIntent.putExtra(
                        PushNotifications.KEY_CONTENT_TYPE,
                        if (messageObject!!.has("content_type")) messageObject.getInt(
                            "content_type"
                        ) else -1
                    )
                    redirectIntent.putExtra(
                        PushNotifications.KEY_REAL_CLASS_STUDENT_ID,
                        if (messageObject.has(PushNotifications.KEY_REAL_CLASS_STUDENT_ID)) messageObject.getInt(
                            PushNotifications.KEY_REAL_CLASS_STUDENT_ID
                        ) else -1
                    )
                    redirectIntent.putExtra(
                        PushNotifications.KEY_ITEM_ID,
                        if (messageObject.has(PushNotifications.KEY_ITEM_ID)) messageObject.getInt(
                            PushNotifications.KEY_ITEM_ID
                        ) else -1
                    )
                    // A time-seeded random request code keeps each PendingIntent distinct, because
                    // extras alone do not tell PendingIntents apart, so a newer notification does
                    // not reuse an older one's intent. FLAG_IMMUTABLE is required for apps
                    // targeting Android 12 and later.
                    val pendingIntent = PendingIntent.getActivity(
                        this,
                        abs(Random(System.currentTimeMillis()).nextInt()),
                        redirectIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    // Title and message each fall back to "School Update!" when their key is
                    // missing.
                    Notifications.showSimpleNotification(
                        this,
                        if (messageObject.has(PushNotifications.KEY_ITEM_ID)) messageObject.getInt(PushNotifications.KEY_ITEM_ID) else -1,
                        if (messageObject.has(PushNotifications.KEY_NOTIFICATION_TITLE)) messageObject.getString(
                            PushNotifications.KEY_NOTIFICATION_TITLE
                        ) else "School Update!",
                        if (messageObject.has(PushNotifications.KEY_NOTIFICATION_MESSAGE)) messageObject.getString(
                            PushNotifications.KEY_NOTIFICATION_MESSAGE
                        ) else "School Update!",
                        pendingIntent
                    )
                }
            }
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.e("tag", "********* onDeletedMessages ************")
    }

    /**
     * The try covers only the choice of branch and the preferences write; a failure inside the
     * launched coroutine happens later on an IO thread and is not caught by it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            Log.e("tag", "Got token from onNewToken")
            //Post the token to the server if the user is logged in,
            //otherwise save it to the shared preferences
            if (ApiService.token != null) {
                //post to the server
                CoroutineScope(Dispatchers.IO).launch {
                    val authApiService: AuthApiService = AuthApiService.getInstance()
                    authApiService.postFcmTokenToServer(FcmToken(token))
                }
            } else {
                //save to the shared preferences
                Preferences.putFCMToken(baseContext, token)
            }
        } catch (e: Exception) {
            Log.e("tag", "--------")
            e.printStackTrace()
            Log.e("tag", "--------")
        }
    }
}
