/*
 * Gson wrapper whose data array lists template categories.
 */
package com.tordevik.postro.room

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonTemplateCategory {
    @SerializedName("data")
    @Expose
    var data: List<TemplateCategoryData>? = null
}
