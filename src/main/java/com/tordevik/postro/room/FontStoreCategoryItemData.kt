/*
 * Model for one font store item with its id, name, isPaid flag, category, thumbnail and zip_url,
 * all nullable so absent JSON keys stay null.
 */
package com.tordevik.postro.room

import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FontStoreCategoryItemData(

    @PrimaryKey
    @SerializedName(value = "id")
    @Expose
    var id: Int? = null,

    @SerializedName(value = "name")
    @Expose
    var name: String? = null,

    @SerializedName(value = "isPaid")
    @Expose
    var isPaid: Int? = null,

    @SerializedName(value = "category")
    @Expose
    var category: String? = null,

    @SerializedName(value = "thumbimage")
    @Expose
    var thumbimage: String? = null,

    @SerializedName(value = "zip_url")
    @Expose
    var zipUrl: String? = null,

    ) {
    /**
     * Like parentId below, declared in the body, so neither takes part in equals, hashCode or
     * copy; both start at 0 unless set.
     */
    @SerializedName(value = "orderBy")
    @Expose
    var orderBy: Int = 0

    @SerializedName(value = "parentId")
    @Expose
    var parentId: Int = 0

}
