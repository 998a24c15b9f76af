/*
 * Callbacks for resolving a download: started, failed, or the resulting DownloadBean.
 */
package com.tordevik.postro.unsplash.download

interface DownloadListener {
    fun onError(t: Throwable)
    fun getDownloadUrl(downloadBean: DownloadBean)
    fun onFetchingData()
}
