/*
 * Declares a callback that receives an authentication status string, which may be null.
 */
package fr.seltavio.magouest

interface AuthResultListener {
    fun onAuthResult(status: String?)
}
