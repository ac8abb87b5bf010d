/*
 * Tracks whether a network with internet capability is reachable by registering a
 * ConnectivityManager callback during construction. onAvailable and onLost set isNetworkAvailable,
 * which ClientAuthorization reads before asking for a token. The flag starts true, so the client
 * reports a connection until a loss is signalled.
 */
package fr.seltavio.magouest.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkClient(private val context: Context) {
    var isNetworkAvailable = true
        private set

    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    init {
        registerNetworkCallback()
    }

    private fun registerNetworkCallback() {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callback is kept in a field so that unregistering passes the very object that was
        // registered.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isNetworkAvailable = true
            }

            override fun onLost(network: Network) {
                isNetworkAvailable = false
            }
        }
        // Called from init, so every new instance registers its own callback.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * Called once by the worker that is done with this client; isNetworkAvailable then keeps its
     * last value.
     */
    fun unregisterNetworkCallback() {
        // The callback must have been registered by init, which always happens, before it can be
        // removed here.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
