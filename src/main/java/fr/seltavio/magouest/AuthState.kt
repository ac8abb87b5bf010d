/*
 * Closed set of login outcomes: in progress, success, or an error carrying a message.
 */
package fr.seltavio.magouest

sealed class AuthState {
    object Loading : AuthState()
    object Success : AuthState()
    data class Error(val message: String) : AuthState()
}
