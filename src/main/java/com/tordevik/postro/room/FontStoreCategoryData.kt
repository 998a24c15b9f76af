/*
 * Model for a font store category with id, name, thumb image and its list of
 * FontStoreCategoryItemData, all nullable so absent JSON keys stay null.
 */
package com.tordevik.postro.room

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FontStoreCategoryData(

    @PrimaryKey
    @SerializedName(value = "id")
    @Expose
    var id: Int? = null,

    @SerializedName(value = "name")
    @Expose
    var name: String? = null,

    @SerializedName(value = "thumb")
    @Expose
    var thumb: String? = null,

    var data: List<FontStoreCategoryItemData>? = null,

    ) {
    /**
     * Body property, so it is left out of equals, hashCode, copy and toString; two categories that
     * differ only in orderBy compare equal.
     */
    @ColumnInfo(name = "orderBy")
    @SerializedName(value = "orderBy")
    @Expose
    var orderBy: Int = 0
}
