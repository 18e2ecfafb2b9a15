/*
 * Reports whether the device has a usable internet connection. isNetworkConnected reads the active
 * network and its capabilities from the platform ConnectivityManager, then a private check accepts
 * only a validated internet network carried over Wi-Fi, Ethernet, cellular or VPN.
 */
package com.raltarel.parent.commons.storage

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkUtil(context: Context) {
    /**
     * The safe cast leaves this null if the service is not a ConnectivityManager, and
     * isNetworkConnected then reports false.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun isNetworkConnected(): Boolean {
        // With no active network, such as in airplane mode, the check stops here with false.
        val network = connectivityManager?.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return isNetworkCapabilitiesValid(capabilities)
    }

    private fun isNetworkCapabilitiesValid(capabilities: NetworkCapabilities?): Boolean {
        if (capabilities == null) {
            return false
        } else if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // A network without INTERNET capability, such as a local-only Wi-Fi link, is rejected
            // before the validation and transport checks.
            return false
        } else if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
        ) {
            // VALIDATED means the system has confirmed reachability; a validated network on
            // another transport, such as Bluetooth, falls through to false.
            return true
        }
        return false
    }

}
