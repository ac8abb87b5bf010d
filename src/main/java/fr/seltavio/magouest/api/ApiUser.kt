/*
 * Builds the Retrofit service for the multipart form posts. initialize reads the signed-in user's
 * token from TokenManager and passes it to bearerRetrofit, so every post carries that token. It
 * works like ApiClient, but with getUserToken, and must run again after the user token changes.
 */
package fr.seltavio.magouest.api

import android.content.Context
import fr.seltavio.magouest.toolbox.TokenManager
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * API client with the signed-in user's token, for the form posts.
 */
object ApiUser {
    interface Service {
        /**
         * Each text field is sent as its own named part, and visuelFile is left out when null. The
         * raw Response lets the caller read the status, and an error status does not throw.
         */
        @Multipart
        @POST("api/evenements")
        suspend fun postEvenement(
            @Part("title") title: RequestBody,
            @Part("datetimeStart") datetimeStart: RequestBody,
            @Part("datetimeEnd") datetimeEnd: RequestBody,
            @Part("organisateur") organisateur: RequestBody,
            @Part("locality") locality: RequestBody,
            @Part("email") email: RequestBody,
            @Part("url") url: RequestBody,
            @Part("information") information: RequestBody,
            @Part("category") category: RequestBody,
            @Part("paf") paf: RequestBody,
            @Part("phones") phones: RequestBody,
            @Part visuelFile: MultipartBody.Part?
        ): Response<Unit>

        /**
         * No return value, so a non-2xx status throws HttpException here, unlike postEvenement.
         */
        @Multipart
        @POST("api/articles")
        suspend fun postArticle(
            @Part("title") title: RequestBody,
            @Part("author") author: RequestBody,
            @Part filePart: MultipartBody.Part,
            @Part imagePart: MultipartBody.Part?
        )
    }

    lateinit var service: Service
        private set

    /**
     * Rebuilds service from whatever user token is stored at the time of the call.
     */
    suspend fun initialize(context: Context) {
        val token = TokenManager.getInstance(context).getUserToken()
        service = bearerRetrofit(token).create(Service::class.java)
    }
}
