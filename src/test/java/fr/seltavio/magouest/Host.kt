package fr.seltavio.magouest

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import fr.seltavio.magouest.api.LastUpdateDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.AndroidKeyStoreStandIn
import standin.ApiStandIn

/** The host's part: the stand-in API server, the keystore stand-in, CdoActivity built and its permission request answered. */
object Host {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(what: String, seconds: Int = 30, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }

    /** Starts CdoActivity as a user would (all permissions granted) and waits for the sync to end and home to show. */
    fun launch(): CdoActivity {
        ApiStandIn.start()
        AndroidKeyStoreStandIn.register()
        // Each launch syncs anew: the day's LastUpdate rows left by an earlier test are dropped.
        runBlocking(Dispatchers.IO) { LastUpdateDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }
        val activity = Robolectric.buildActivity(CdoActivity::class.java).setup().get()
        shadowOf(activity).lastRequestedPermission?.let { request ->
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        waitUntil("home") { activity.binding.menuBottom.visibility == View.VISIBLE }
        validatedNetwork()
        idle()
        return activity
    }

    /** The device's Wi-Fi, validated as on a device: Robolectric's lacks it, so NetworkType.CONNECTED would never hold. */
    private fun validatedNetwork() {
        // WorkManager keeps the Application of the first test that used it: present the network to that one.
        val cm = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).applicationContext
            .getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
    }

    fun current(activity: CdoActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The texts shown on screen, in view order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
