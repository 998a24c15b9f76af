/*
 * Gson wrapper whose data array lists font store categories.
 */
package com.tordevik.postro.room

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonFontStoreCategory {
    @SerializedName("data")
    @Expose
    var data: List<FontStoreCategoryData>? = null

}
