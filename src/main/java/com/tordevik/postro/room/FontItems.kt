/*
 * Font entry with a title and font name from JSON, plus a Typeface that Room skips through @Ignore
 * and that starts as null.
 */
package com.tordevik.postro.room

import android.graphics.Typeface

import androidx.room.Ignore

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FontItems(

    @SerializedName(value = "title")
    @Expose
    var title: String,

    @SerializedName(value = "fontName")
    @Expose
    var fontName: String,

    @Ignore
    var typeface: Typeface? = null,
)
