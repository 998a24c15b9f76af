/*
 * Gson wrapper pairing a meta block with a data array of font store category items; either is null
 * if absent.
 */
package com.tordevik.postro.room

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonFontStoreCategoryItem (
    @SerializedName("meta")
    @Expose
    var meta: JsonMeta? = null,

    @SerializedName("data")
    @Expose
    var data: List<FontStoreCategoryItemData>? = null)
