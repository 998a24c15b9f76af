package com.tordevik.postro.unsplash.download

/** The reply of a photo's download location: the address of the image itself. */
class DownloadBean {
    var url: String? = null
}
