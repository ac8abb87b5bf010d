/*
 * Fetches the client token through a Retrofit with no interceptor, so the request goes out without
 * a bearer header.
 */
package fr.seltavio.magouest.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST

/**
 * Asks for the client token, without an Authorization header.
 */
object AuthorizationClient {
    interface Service {
        @POST("oauth/token")
        suspend fun authorize(): AuthTokenResponse
    }

    /**
     * lazy builds the service on first access, and every later access reuses that instance.
     */
    val service: Service by lazy {
        Retrofit.Builder()
            .baseUrl(ApiSettings.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Service::class.java)
    }
}
