/*
 * Room row keyed by a supplied id, holding a category id and an ordering value.
 */
package com.tordevik.postro.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "GraphicsPackageFavoriteData")
data class GraphicsPackageFavoriteData(
    @SerializedName("id")
    @Expose
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long,

    @SerializedName("category_id")
    @Expose
    @ColumnInfo(name = "category_id")
    var categoryId: Int,
) {
    /**
     * This body property stays out of equals and copy.
     */
    @SerializedName("orderBy")
    @Expose
    @ColumnInfo(name = "orderBy")
    var orderBy: Long = 0

}
