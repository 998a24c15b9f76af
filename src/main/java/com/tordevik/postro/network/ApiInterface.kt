/*
 * Retrofit declarations for the two Unsplash photo requests. Each method returns a Call that has
 * not run yet, and the caller executes or enqueues it. The client_id query parameter is passed on
 * every call.
 */
package com.tordevik.postro.network

import com.tordevik.postro.unsplash.recent.RecentQueryResponse
import com.tordevik.postro.unsplash.search.SearchQueryBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The Unsplash API calls: one page of the latest photos, and one page of a search. */
interface ApiInterface {
    /**
     * The whole path is supplied by the caller. page and per_page pick the slice. The body is a
     * JSON array whose elements, and the list itself, may be null.
     */
    @GET("{path}")
    fun getUnsplashRecentPhotos(
        @Path("path") path: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String,
        @Query("client_id") clientId: String
    ): Call<List<RecentQueryResponse?>?>

    /**
     * The search/ prefix is fixed and the caller names the rest. The reply is one object holding
     * the totals and the results.
     */
    @GET("search/{path}")
    fun getUnsplashSearchPhotos(
        @Path("path") path: String,
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("client_id") clientId: String
    ): Call<SearchQueryBean?>
}
