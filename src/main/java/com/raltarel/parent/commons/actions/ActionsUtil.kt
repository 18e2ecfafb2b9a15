package com.raltarel.parent.commons.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a contact detail to another app. Without an app for it the tap does nothing.
 */
object ActionsUtil {
    fun dialNumber(context: Context, number: String) =
        start(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))

    fun sendEmail(context: Context, email: String) =
        start(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)))

    fun viewWebsite(context: Context, website: String) {
        // A bare host such as "www.school.example" gets http://, so a browser can open it.
        val hasScheme = website.startsWith("http://", true) || website.startsWith("https://", true)
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(if (hasScheme) website else "http://$website")))
    }

    fun openLocationInMaps(context: Context, location: String) =
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location))))

    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
