/*
 * Runs as a background job that checks connectivity, makes sure the client is authorized, then
 * logs the user in and stores the returned token. doWork does the network check and client
 * authorization and can return early with a failure. Only when ensureAuthorization succeeds with
 * true does control reach getUserAuthorization, which runs on the IO dispatcher. Every outcome is
 * reported as an "auth_status" string in the Result's output data.
 */
package fr.seltavio.magouest.api

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import fr.seltavio.magouest.R
import fr.seltavio.magouest.toolbox.Kryptograph
import fr.seltavio.magouest.toolbox.TokenManager
import fr.seltavio.magouest.toolbox.showMessage
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException

class UserWorker(
    appContext: Context, workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val tokenManager by lazy { TokenManager.getInstance(applicationContext) }
    private val networkClient by lazy { NetworkClient(applicationContext) }
    private val maxRetries = 3

    override suspend fun doWork(): Result {

        if (!networkClient.isNetworkAvailable) {
            networkClient.unregisterNetworkCallback()
            // runAttemptCount starts at 0, so with maxRetries 3 the first three offline runs ask
            // for a retry and the fourth fails with NO_NETWORK.
            return if (runAttemptCount < maxRetries) Result.retry()
            else Result.failure(workDataOf("auth_status" to "NO_NETWORK"))
        }

        // 1. Try to authorize the client
        ClientAuthorization.ensureAuthorization(networkClient, tokenManager).also {
            // also runs before onFailure and onSuccess, so the network callback is unregistered
            // whatever ensureAuthorization returns.
            networkClient.unregisterNetworkCallback()
        }.onFailure {
            // A thrown error is reported with the same status as a false result, so observers
            // cannot tell them apart.
            return Result.failure(workDataOf("auth_status" to "INVALID_CREDENTIALS"))
        }.onSuccess {
            if (!it) {
                // If it fails, the user does not have the right credentials
                return Result.failure(workDataOf("auth_status" to "INVALID_CREDENTIALS"))
            }
        }

        // 2. Get user account information and log in

        return getUserAuthorization()
    }

    private suspend fun getUserAuthorization(): Result = withContext(Dispatchers.IO) {

        try {
            // Credentials passed in the input data take precedence over the ones held by the token
            // manager.
            val email = inputData.getString("email") ?: tokenManager.getUserEmail()
            val password = inputData.getString("password") ?: tokenManager.getUserPassword()

            if (email.isNullOrEmpty() || password.isNullOrEmpty()) {
                return@withContext Result.failure(workDataOf("auth_status" to "MISSING_CREDENTIALS"))
            }

            // A stored token skips authentication entirely, and the job reports OK without any
            // network call.
            val userToken = tokenManager.getUserToken()

            // Identification
            if (userToken.isNullOrEmpty()) {
                // The service is initialized here, before service is used.
                ApiClient.initialize(applicationContext)
                val jsonData = JSONObject()
                    .put("email", email)
                    .put("password", password)
                    .toString()
                // The email and password are sent only inside this encrypted JSON payload.
                val encryptedData = Kryptograph.encryptData("API_SECRET_KEY_PLACEHOLDER", jsonData)
                val userAuthorized =
                    ApiClient.service.authenticate(AuthUserRequest(encryptedData))
                tokenManager.saveOTPToken(
                    userAuthorized.access_token, userAuthorized.next
                )
            }

            return@withContext Result.success(workDataOf("auth_status" to "OK"))

        } catch (_: IOException) {
            // Network/Timeout
            return@withContext Result.failure(workDataOf("auth_status" to "NETWORK"))
        } catch (err: HttpException) {
            // Only a 404 shows the bad-ids prompt; every other HTTP code is reported as NETWORK,
            // like a timeout.
            if (err.code() == 404) {
                showMessage(applicationContext, R.string.prompt_bad_ids)
                return@withContext Result.failure(workDataOf("auth_status" to "NOT_FOUND"))
            } else {
                return@withContext Result.failure(workDataOf("auth_status" to "NETWORK"))
            }
        } catch (_: Exception) {
            // Any other exception, including one thrown while saving the token, ends as SYS_ERR.
            return@withContext Result.failure(workDataOf("auth_status" to "SYS_ERR"))
        }
    }
}
