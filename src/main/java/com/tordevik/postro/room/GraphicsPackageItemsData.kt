/*
 * One graphics item with thumbnail and original image strings, read by Gson and carrying Room
 * annotations without @Entity here.
 */
package com.tordevik.postro.room

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GraphicsPackageItemsData(

    @SerializedName("id")
    @Expose
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,

    @SerializedName("category")
    @Expose
    @ColumnInfo(name = "category")
    var category: String,

    @SerializedName("thumbimage")
    @Expose
    @ColumnInfo(name = "thumbimage")
    var thumbImage: String,

    @SerializedName("original")
    @Expose
    @ColumnInfo(name = "original")
    var originalImage: String,
) {

    /**
     * This body property stays out of equals and copy, and is 0 when JSON omits it.
     */
    @SerializedName("orderBy")
    @Expose
    @ColumnInfo(name = "orderBy")
    var orderBy: Int = 0

    /**
     * This is also 0 when the JSON lacks parentId.
     */
    @SerializedName("parentId")
    @Expose
    @ColumnInfo(name = "parentId")
    var parentId: Int = 0
}
