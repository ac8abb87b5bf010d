/*
 * Handles the second login step. initialize reads the OTP token stored after login, keeps its next
 * action and builds a service that sends that token as a bearer to check the typed code.
 */
package fr.seltavio.magouest.api

import android.content.Context
import fr.seltavio.magouest.toolbox.TokenManager
import retrofit2.http.Body
import retrofit2.http.POST

sealed class AuthInitResult {
    object Success : AuthInitResult()
    object MissingCredentials : AuthInitResult()
    object Error : AuthInitResult()
}

/**
 * Checks the one-time code with the OTP token received at login.
 */
object AuthorizationUser {
    interface Service {
        @POST("api/auth/otp")
        suspend fun checkOtp(@Body request: AuthOTPRequest): AuthTokenResponse
    }

    /**
     * Stays null until an initialize succeeds, and keeps its previous value when initialize
     * returns MissingCredentials.
     */
    var service: Service? = null
        private set

    var next_action: String = ""
        private set

    suspend fun initialize(context: Context): AuthInitResult {
        return try {
            val otpToken = TokenManager.getInstance(context).getOTPToken()
                ?: return AuthInitResult.MissingCredentials
            next_action = otpToken.next
            service = bearerRetrofit(otpToken.access_token).create(Service::class.java)
            AuthInitResult.Success
        } catch (e: Exception) {
            AuthInitResult.Error
        }
    }
}
