/*
 * Broadcast receiver that reacts only to the push notifications item-read action and reads its
 * is-read extra, which defaults to false when absent.
 */
package com.raltarel.parent.commons.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.raltarel.parent.firebase.PushNotifications

class ReadUnreadCountReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if(intent.action == PushNotifications.ACTION_ITEM_READ){
            intent.getBooleanExtra(PushNotifications.KEY_EXTRA_IS_READ, false)
        }
    }
}
