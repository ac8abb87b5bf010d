package fr.seltavio.magouest.api

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import fr.seltavio.magouest.toolbox.TokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * WorkManager worker that sends the OTP from its input data, stores the returned token on success,
 * and reports each failure as an "auth_status" code in its output data.
 */
class OTPWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    private val tokenManager: TokenManager by lazy {
        TokenManager.getInstance(applicationContext)
    }

    private val networkClient: NetworkClient by lazy {
        NetworkClient(applicationContext)
    }

    private val maxRetries = 3

    override suspend fun doWork(): Result {
        val networkAvailable = networkClient.isNetworkAvailable
        networkClient.unregisterNetworkCallback()
        if (!networkAvailable) {
            // runAttemptCount starts at 0, so runs 0, 1 and 2 ask WorkManager to retry, and the
            // fourth run (count 3) fails with NO_NETWORK.
            return if (runAttemptCount < maxRetries) {
                Result.retry()
            } else {
                Result.failure(workDataOf("auth_status" to "NO_NETWORK"))
            }
        }
        return getAuthorization()
    }

    private suspend fun getAuthorization(): Result = withContext(Dispatchers.IO) {
        // The OTP comes only from the input data key "OTP"; null, empty or blank values fail
        // before any initialization or request.
        val otp = inputData.getString("OTP")

        if (otp.isNullOrBlank()) {
            return@withContext Result.failure(workDataOf("auth_status" to "MISSING_CREDENTIALS"))
        }

        // Initialization must succeed before next_action and service are read below.
        when (val initResult = AuthorizationUser.initialize(applicationContext)) {
            is AuthInitResult.Success -> {
                // Init bon, on continue
            }
            is AuthInitResult.MissingCredentials -> {
                return@withContext Result.failure(workDataOf("auth_status" to "MISSING_CREDENTIALS"))
            }
            is AuthInitResult.Error -> {
                return@withContext Result.failure(workDataOf("auth_status" to "SYS_ERR"))
            }
        }

        try {
            val nextAction = AuthorizationUser.next_action
            val request = AuthOTPRequest(otp, nextAction)

            val service = AuthorizationUser.service
                ?: return@withContext Result.failure(workDataOf("auth_status" to "NETWORK"))
            val response = service.checkOtp(request)

            if (response != null) {
                // The token is saved only when a response arrives.
                tokenManager.saveUserToken(response.access_token, response.expires)
                Result.success()
            } else {
                Result.failure(workDataOf("auth_status" to "NETWORK"))
            }
        } catch (e: Throwable) {
            // Exceptions from the request or the token save are mapped to a status code and
            // returned as failure instead of leaving doWork.
            val errorCode = ApiErrorMapper.map(e)
            Result.failure(workDataOf("auth_status" to errorCode))
        }
    }
}
