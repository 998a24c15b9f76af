package com.tordevik.postro.unsplash.recent

import com.google.gson.annotations.SerializedName

/** One photo of a page; itemType 1 is the list's footer, showing loading, or a retry button when retry is set. */
open class RecentQueryResponse {
    var id: String? = null
    @SerializedName("urls")
    var urlsBean: UrlsBean? = null
    @SerializedName("links")
    var linksBean: LinksBean? = null
    @Transient
    var itemType: Int = 0
    @Transient
    var retry: Boolean = false

    class UrlsBean {
        var regular: String? = null
        var small: String? = null
        var thumb: String? = null
    }

    class LinksBean {
        var download: String? = null
        @SerializedName("download_location")
        var downloadLocation: String? = null
    }
}
