/*
 * Response metadata read by Gson; the nullable types keep a missing status, count or page null
 * instead of zero.
 */
package com.tordevik.postro.room

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonMeta {
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("count")
    @Expose
    var count: Int? = null
    @SerializedName("page")
    @Expose
    var page: Int? = null

}
