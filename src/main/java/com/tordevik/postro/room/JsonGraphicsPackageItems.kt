/*
 * Gson wrapper whose data array decodes into graphics package items.
 */
package com.tordevik.postro.room

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonGraphicsPackageItems {
    @SerializedName("data")
    @Expose
    var data: List<GraphicsPackageItemsData>? = null
}
