/*
 * Room entity and Gson model for one background image, mapping JSON keys such as thumbimage and
 * originalimage to snake_case columns, with the JSON id stored as the image_id primary key.
 */
package com.tordevik.postro.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "BackgroundItem")
data class BackgroundItem(
    @SerializedName(value = "id")
    @ColumnInfo(name = "image_id")
    @PrimaryKey
    @Expose
    var image_id: Int,

    @SerializedName(value = "isPaid")
    @ColumnInfo(name = "is_pro")
    @Expose
    var isPaid: Int,

    @SerializedName(value = "thumbimage")
    @ColumnInfo(name = "thumb_image")
    @Expose
    var thumbImage: String,

    @SerializedName(value = "originalimage")
    @ColumnInfo(name = "original_image")
    @Expose
    var originalImage: String,
) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it: two items that differ only in
     * parent_id compare equal; starts at 0 unless set.
     */
    @SerializedName(value = "parent_id")
    @ColumnInfo(name = "parent_id")
    @Expose
    var parent_id: Int = 0

}
