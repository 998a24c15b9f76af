/*
 * Gson wrapper for template packages; data is a val, so only reflection fills it.
 */
package com.tordevik.postro.room

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonTemplate {
    @SerializedName("data")
    @Expose
    val data: List<TemplatePackageData>? = null

}
