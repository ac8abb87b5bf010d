/*
 * Turns a failed call into a status string; HTTP errors other than 401 and 403, such as 500, fall
 * through to SYS_ERR.
 */
package fr.seltavio.magouest.api

import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Maps a call error to the auth_status code read by CdoActivity.onAuthResult.
 */
object ApiErrorMapper {
    fun map(e: Throwable): String = when {
        e is HttpException && (e.code() == 401 || e.code() == 403) -> "INVALID_CREDENTIALS"
        // Tested before IOException because SocketTimeoutException is a subclass of it and would
        // otherwise map to NETWORK.
        e is SocketTimeoutException -> "TIMEOUT"
        e is IOException -> "NETWORK"
        else -> "SYS_ERR"
    }
}
