/*
 * Gson wrapper whose data array decodes into graphics packages.
 */
package com.tordevik.postro.room

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonGraphicsPackage {
    @SerializedName("data")
    @Expose
    var data: List<GraphicsPackageData>? = null
}
