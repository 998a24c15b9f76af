/*
 * Room entity for a template package that Gson also fills from JSON. Its key is a manually
 * supplied primaryIndex. equals, hashCode and toString cover only the eight constructor fields,
 * not categoryId, orderBy or primaryIndex.
 */
package com.tordevik.postro.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "TemplatePackageData")
data class TemplatePackageData(
    @Expose @SerializedName("id") var id: Int? = null,
    @Expose @SerializedName("title") var title: String? = null,
    @Expose @SerializedName("isPaid") var isPaid: Int? = null,
    @Expose @SerializedName("width") var width: Int? = null,
    @Expose @SerializedName("height") var height: Int? = null,
    @Expose @SerializedName("videoUrl") var videoUrl: String? = null,
    @Expose @SerializedName("image_url") var imageUrl: String? = null,
    @Expose @SerializedName("zip_url") var zipUrl: String? = null,
) {
    @Expose
    @SerializedName("categoryId")
    @ColumnInfo(name = "categoryId")
    var categoryId: Int = 0

    @Expose
    @SerializedName("orderBy")
    @ColumnInfo(name = "orderBy")
    var orderBy: Int = 0

    @Expose
    @SerializedName("primaryIndex")
    @ColumnInfo(name = "primaryIndex")
    @PrimaryKey
    var primaryIndex: Long = 0

    override fun toString(): String {
        return "TemplatePackageData(id=$id, title=$title, isPaid=$isPaid, width=$width, height=$height, videoUrl=$videoUrl, imageUrl=$imageUrl, zipUrl=$zipUrl)"
    }

    /**
     * Ignores categoryId, orderBy and primaryIndex, so the same package under two categories or
     * keys compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplatePackageData) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (isPaid != other.isPaid) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (videoUrl != other.videoUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (zipUrl != other.zipUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable Int gives 0 for null; with all eight fields null the
        // result stays 0.
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (isPaid?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (zipUrl?.hashCode() ?: 0)
        return result
    }
}
