/*
 * Callbacks for a recent-photos request: started, failed, or the page's photos, possibly null.
 */
package com.tordevik.postro.unsplash.recent

interface UnsplashRecentPhotoInterface {
    fun onFetchingData()
    fun onError(t: Throwable)
    fun getRecentPhotoList(recentPhotoList: List<RecentQueryResponse>?)
}
