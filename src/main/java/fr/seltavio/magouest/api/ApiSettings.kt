/*
 * Holds the one base address that all Retrofit builders share.
 */
package fr.seltavio.magouest.api

/**
 * Base address of the web API, used by every Retrofit client.
 */
object ApiSettings {
    const val BASE_URL = "http://127.0.0.1:8089/"
}
