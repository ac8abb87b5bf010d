/*
 * Makes sure a stored access token exists before network work, running on the IO dispatcher. It
 * fails at once when the NetworkClient reports no connection, and it fetches and saves a new token
 * only when none is stored. It returns success(true) in every other case.
 */
package fr.seltavio.magouest.api

import fr.seltavio.magouest.toolbox.TokenManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ClientAuthorization {
    suspend fun ensureAuthorization(
        networkClient: NetworkClient,
        tokenManager: TokenManager,
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        return@withContext try {
            if (!networkClient.isNetworkAvailable) {
                return@withContext Result.failure(Exception("Pas de connexion réseau"))
            }

            // No stored token: request a new one and save it
            if (tokenManager.getToken().isNullOrEmpty()) {
                tokenManager.clearTokens()
                val response = AuthorizationClient.service.authorize()
                tokenManager.saveToken(response.access_token, response.expires.toLong())
            }

            Result.success(true)
        } catch (e: IOException) {
            Result.failure(e)
        }
    }
}
