/*
 * Builds the Retrofit service for calls made with the client token. initialize reads the stored
 * token from TokenManager and passes it to bearerRetrofit, which adds it to every request. The
 * token is read only during initialize, so a new client token reaches requests only after
 * initialize runs again.
 */
package fr.seltavio.magouest.api

import android.content.Context
import fr.seltavio.magouest.api.agenda.Evenement
import fr.seltavio.magouest.api.magouest.Article
import fr.seltavio.magouest.toolbox.TokenManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * API client with the client token. initialize must run before service is used.
 */
object ApiClient {
    interface Service {
        @GET("api/articles")
        suspend fun getArticles(): List<Article>

        @GET("api/evenements")
        suspend fun getEvenements(): List<Evenement>

        /**
         * Login goes through this client-token service, so initialize must have run before
         * authenticate is called.
         */
        @POST("api/auth/login")
        suspend fun authenticate(@Body request: AuthUserRequest): AuthOTPResponse
    }

    /**
     * Reading service before the first initialize throws UninitializedPropertyAccessException; the
     * private setter leaves initialize as its only writer.
     */
    lateinit var service: Service
        private set

    suspend fun initialize(context: Context) {
        val token = TokenManager.getInstance(context).getToken()
        service = bearerRetrofit(token).create(Service::class.java)
    }
}

/**
 * Retrofit on ApiSettings.BASE_URL whose requests carry "Authorization: Bearer <token>".
 */
internal fun bearerRetrofit(token: String?): Retrofit {
    // The interceptor captures token once, so every request from this client carries the same
    // header until a new Retrofit is built.
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .build()
    return Retrofit.Builder()
        .baseUrl(ApiSettings.BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
