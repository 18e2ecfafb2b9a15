/*
 * Posts app notifications into two channels that this object creates itself. Callers should run
 * createNotificationChannelsIfNotExisting first, because on Android 8 and later a notification
 * posted to an unregistered channel is not shown. Both show methods build the notification with
 * NotificationCompat and pass it to showNotification. The big-picture variant first downloads its
 * image on a background coroutine and posts later, so it returns before anything appears.
 */
package com.raltarel.parent.commons.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide

import com.raltarel.parent.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Notifications {
    /**
     * Default channel for both show methods, and the only channel whose existence
     * createNotificationChannelsIfNotExisting checks.
     */
    private const val CHANNEL_ID_DAY_TO_DAY_UPDATES = "cm_notification_channel_day_to_day_updates"
    /**
     * Registered alongside the day-to-day channel, but private, so outside code can target it only
     * by passing the same string.
     */
    private const val CHANNEL_ID_NEWS = "cm_notification_channel_news"

    fun showSimpleNotification(
        context: Context, notificationId: Int, title: String, description: String?,
        pendingIntent: PendingIntent?, notificationChannelId: String = CHANNEL_ID_DAY_TO_DAY_UPDATES
    ): Notification {
        // Priority only matters below Android 8; from then on the channel's importance decides,
        // which is high for both channels here. Auto-cancel removes the notification once it is
        // tapped.
        val notification = NotificationCompat.Builder(context, notificationChannelId)
            .setContentTitle(title)
            .setContentText(description)
            .setSmallIcon(R.drawable.ic_app_logo)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // A later call with the same notificationId replaces this notification instead of adding
        // another one.
        showNotification(context, notificationId, notification)
        return notification
    }

    fun showBigPictureNotification(
        context: Context, notificationId: Int, title: String, description: String?,
        pendingIntent: PendingIntent?, imageUrl: String?, notificationChannelId: String = CHANNEL_ID_DAY_TO_DAY_UPDATES
    ) {
        // Runs on the IO dispatcher because Glide's submit().get() blocks until the bitmap loads;
        // the function itself returns as soon as the coroutine is launched.
        CoroutineScope(Dispatchers.IO).launch {
            // A failed load first falls back to error_image; if even that throws, the style below
            // receives a null bitmap.
            val floatingLabelIcon = try {
                Glide.with(context).asBitmap().load(imageUrl).error(R.drawable.error_image).submit().get()
            } catch (e: Exception) {
                null
            }
            val mainIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_app_logo)

            // Building and posting switch to the main thread, and the decoded app logo serves as
            // the large icon.
            withContext(Dispatchers.Main) {
                val notification = NotificationCompat.Builder(context, notificationChannelId)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setSmallIcon(R.drawable.ic_app_logo)
                    .setLargeIcon(mainIcon)
                    .setStyle(NotificationCompat.BigPictureStyle().bigPicture(floatingLabelIcon))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build()
                showNotification(context, notificationId, notification)
            }
        }
    }

    private fun createNotificationChannels(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These are the name and description users see for this channel in system settings.
            val name = "School Updates"
            val descriptionText = "Updates regarding classwork, homework and other day to day stuff."
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(CHANNEL_ID_DAY_TO_DAY_UPDATES, name, importance)
            mChannel.description = descriptionText
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.createNotificationChannel(mChannel)

            // News channel
            val newsName = "School News"
            val newsDescriptionText = "Updates regarding classwork, homework and other day to day stuff."
            val newsImportance = NotificationManager.IMPORTANCE_HIGH
            val newsMChannel = NotificationChannel(CHANNEL_ID_NEWS, newsName, newsImportance)
            newsMChannel.description = newsDescriptionText
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.

            notificationManager.createNotificationChannel(newsMChannel)
        }
    }

    internal fun showNotification(context: Context, notificationId: Int, notification: Notification) {
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    fun createNotificationChannelsIfNotExisting(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Below Android 8 NotificationManagerCompat also returns null here, and
        // createNotificationChannels then does nothing. Only this channel is checked, so while it
        // exists the news channel is never recreated.
        if (notificationManager.getNotificationChannel(CHANNEL_ID_DAY_TO_DAY_UPDATES) == null)
            createNotificationChannels(context)
    }
}
