/*
 * Fetches Unsplash data in three ways: a Volley GET whose JSON body Gson turns into a
 * DownloadBean, and two Retrofit calls that list the latest photos or search by query. Each call
 * builds a new queue or client, so calls share no state. Results and errors come back
 * asynchronously, after the method returns, and only through the listener or interface passed in.
 * The Retrofit methods first call onFetchingData, so the caller hears of the request before any
 * result arrives.
 */
package com.tordevik.postro.network

import android.content.Context

import com.android.volley.Request
import com.android.volley.Response as VolleyResponse
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.tordevik.postro.unsplash.download.DownloadBean
import com.tordevik.postro.unsplash.download.DownloadListener
import com.tordevik.postro.unsplash.recent.RecentQueryResponse
import com.tordevik.postro.unsplash.recent.UnsplashRecentPhotoInterface
import com.tordevik.postro.unsplash.search.SearchQueryBean
import com.tordevik.postro.unsplash.search.UnsplashSearchPhotoInterface
import com.google.gson.Gson
import app.res.StringIds

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

class NetworkCallManager {

    /**
     * The access key is joined with & rather than ?, so url must already carry a query string; a
     * url ending in ?ixid=1 becomes ?ixid=1&client_id=<key>.
     */
    fun getDownloadVolleyPath(
        context: Context,
        url: String,
        listener: DownloadListener
    ) {
        // A new request queue is created on every call, and stopped once its request has finished.
        val queue = Volley.newRequestQueue(context)
        queue.addRequestFinishedListener<String> { queue.stop() }
        val stringRequest = StringRequest(
            Request.Method.GET, url + "&client_id=" + context.getString(
                StringIds.UNSPLASH_ACCESS_KEY
            ), VolleyResponse.Listener { response ->

            response?.let {
                // A non-null body is parsed as a DownloadBean; a null body is reported through
                // onError as a server problem.
                listener.getDownloadUrl(
                    Gson().fromJson(it, DownloadBean::class.java)
                )
            } ?: listener.onError(Exception("Server problem."))

        }, VolleyResponse.ErrorListener {
            // Volley failures, such as timeouts or HTTP errors, go to onError.
            listener.onError(it.fillInStackTrace())
        })
        queue.add(stringRequest)
    }

    /**
     * Requests one page of the newest photos, with the page and page size passed through
     * unchanged.
     */
    fun getRecentPhotos(
        baseURLUnsplash: String,
        clientId: String,
        pageNumber: Int,
        perPage: Int,
        unsplashRecentPhotoInterface: UnsplashRecentPhotoInterface
    ) {
        unsplashRecentPhotoInterface.onFetchingData()
        // Waits at most 30 seconds to connect and 100 seconds to read before the call fails
        // through onFailure.
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseURLUnsplash)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val apiInterface = retrofit.create(ApiInterface::class.java)
        // Calls the photos endpoint for perPage items of page pageNumber, ordered by latest and
        // sent with clientId.
        val callDownloadSearchPhotos = apiInterface.getUnsplashRecentPhotos(
            "photos",
            pageNumber,
            perPage,
            "latest",
            clientId
        )
        callDownloadSearchPhotos.enqueue(object : Callback<List<RecentQueryResponse?>?> {
            override fun onResponse(
                call: Call<List<RecentQueryResponse?>?>,
                response: Response<List<RecentQueryResponse?>?>
            ) {
                // Only a non-null body reaches getRecentPhotoList. A response without a body, such
                // as an HTTP error, goes to onError.
                response.body()?.let {
                    unsplashRecentPhotoInterface.getRecentPhotoList(it.filterNotNull())
                } ?: unsplashRecentPhotoInterface.onError(Exception("Server problem."))
            }

            // Network errors, timeouts and body conversion errors end up here.
            override fun onFailure(call: Call<List<RecentQueryResponse?>?>, t: Throwable) {
                unsplashRecentPhotoInterface.onError(t)
            }
        })
    }

    /**
     * Same client setup and callback flow as getRecentPhotos, except that the request carries the
     * query and returns a single SearchQueryBean.
     */
    fun getSearchPhotos(
        baseURLUnsplash: String,
        clientId: String,
        query: String,
        pageNumber: Int,
        perPage: Int,
        unsplashSearchPhotoInterface: UnsplashSearchPhotoInterface
    ) {

        unsplashSearchPhotoInterface.onFetchingData()
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseURLUnsplash)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val callDownloadSearchPhotos = apiInterface.getUnsplashSearchPhotos(
            "photos",
            query,
            pageNumber,
            perPage,
            clientId
        )
        // The callback receives the whole SearchQueryBean and passes it to getRecentPhotoList, not
        // a list of photos.
        callDownloadSearchPhotos.enqueue(object : Callback<SearchQueryBean?> {
            override fun onResponse(
                call: Call<SearchQueryBean?>,
                response: Response<SearchQueryBean?>
            ) {
                // Error responses (e.g. HTTP 4xx) carry no body and go to onError
                response.body()?.let {
                    unsplashSearchPhotoInterface.getRecentPhotoList(it)
                } ?: unsplashSearchPhotoInterface.onError(Exception("Server problem."))
            }

            override fun onFailure(call: Call<SearchQueryBean?>, t: Throwable) {
                unsplashSearchPhotoInterface.onError(t)
            }
        })
    }
}
