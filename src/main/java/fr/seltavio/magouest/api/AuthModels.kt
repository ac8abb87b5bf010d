package fr.seltavio.magouest.api

/** Login body: the credentials encrypted by Kryptograph.encryptData. */
data class AuthUserRequest(val data: String)

/** OTP token and next action answered by the login. */
data class AuthOTPResponse(val access_token: String, val next: String)

/** The one-time code typed, with the next action received at login. */
data class AuthOTPRequest(val otp: String, val next: String)

/** Client or user token with its expiry in epoch milliseconds. */
data class AuthTokenResponse(val access_token: String, val expires: Long)
