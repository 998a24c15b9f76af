/*
 * One graphics package decoded by Gson, with its item list, carrying Room column names but no
 * @Entity annotation here.
 */
package com.tordevik.postro.room

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GraphicsPackageData(
    @SerializedName("id")
    @Expose
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,

    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "artwork_title")
    var title: String,

    @SerializedName("isPaid")
    @Expose
    @ColumnInfo(name = "isPaid")
    var isPro: Int,

    @SerializedName("thumb")
    @Expose
    @ColumnInfo(name = "thumb")
    var thumb: String,

    @SerializedName("orderBy")
    @Expose
    @ColumnInfo(name = "orderBy")
    var orderBy: Int = 0,

    @SerializedName("isFavorite")
    @Expose
    @ColumnInfo(name = "isFavorite")
    var isFavorite: Boolean = false,

    var data: List<GraphicsPackageItemsData>? = null
)
