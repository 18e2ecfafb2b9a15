/*
 * Drives Robolectric's ConnectivityManager shadow so the app sees the default network as active or
 * inactive. When online, it also marks the active network as Wi-Fi with validated internet access.
 */
package com.raltarel.parent

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Sets the network state that the app's NetworkUtil reads in the Robolectric host. */
object HostNetwork {
    fun set(context: Context, online: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setDefaultNetworkActive(online)
        // Offline stops here and leaves the active network's capabilities untouched.
        if (!online) return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to whatever network activeNetwork reports after the call
        // above.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }
}
