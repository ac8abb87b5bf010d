package fr.seltavio.magouest.toolbox

/**
 * Tells the list screens whether the startup sync has ended. Volatile so the UI thread sees a
 * value set from any thread.
 */
object SyncState {
    @Volatile
    private var ready = false

    fun setReady(value: Boolean) {
        ready = value
    }

    fun isReady(): Boolean {
        return ready
    }
}
