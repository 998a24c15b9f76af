/*
 * Retrofit interface for one suspending POST that reports an app-open conversion event through
 * query parameters only, and returns the parsed AttributionResponse inside a Retrofit Response so
 * the HTTP status can be checked.
 */
package com.telriro.premiumhelper.attribution

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AttributionApi {
    /**
     * The request has no body, so the declared length is zero. Parameters with defaults may be
     * left out by Kotlin callers.
     */
    @Headers("Content-Type: application/json", "Content-Length: 0")
    @POST("/pagead/conversion/app/1.0")
    suspend fun attribute(
        @Header("User-Agent") userAgent: String,
        @Header("X-Forwarded-For") xForwardedFor: String,
        @Query("dev_token") devToken: String = "YOUR_DEV_TOKEN",
        @Query("link_id") linkId: String,
        @Query("app_event_type") appEventType: String = "custom",
        @Query("app_event_name") appEventName: String = "ph_open",
        @Query("rdid") rdid: String,
        @Query("id_type") idType: String = "advertisingid",
        @Query("lat") lat: String = "0",
        @Query("eea") eea: Int,
        @Query("app_version") appVersion: String,
        @Query("os_version") osVersion: String,
        @Query("sdk_version") sdkVersion: String,
        @Query("timestamp") timestamp: String
    ): Response<AttributionResponse>
}
