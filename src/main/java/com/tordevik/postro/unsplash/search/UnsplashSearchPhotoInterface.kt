/*
 * Callbacks for a photo search: fetching has started, it failed, or the results bean has arrived.
 */
package com.tordevik.postro.unsplash.search

interface UnsplashSearchPhotoInterface {
    fun onFetchingData()
    fun onError(t: Throwable)
    fun getRecentPhotoList(searchQueryBean: SearchQueryBean?)
}
