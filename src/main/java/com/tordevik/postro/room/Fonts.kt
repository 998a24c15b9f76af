/*
 * Holds one font package as both a Room row in the Fonts table and a Gson JSON object, mapping
 * each property to its column and JSON key.
 */
package com.tordevik.postro.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.content.res.Resources

@Entity(tableName = "Fonts")
data class Fonts(
    @SerializedName("custom")
    @Expose
    @ColumnInfo(name = "is_custom")
    var custom: Boolean,

    @SerializedName("order_by")
    @Expose
    @ColumnInfo(name = "order_by")
    var orderBy: Int = 0,
    @SerializedName("visible")
    @Expose
    @ColumnInfo(name = "visible")
    var visible: Boolean = false,

    @SerializedName("paid")
    @Expose
    @ColumnInfo(name = "is_paid")
    var paid: Boolean = false
){
    /**
     * Declared in the body, so it stays out of data-class equals and copy; left at 0, Room
     * autogenerates the key on insert.
     */
    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @SerializedName("package_name")
    @Expose
    @ColumnInfo(name = "package_name")
    var packageName: String? = null

    /**
     * Room cannot store a list in a column, so FontTemplateConverter handles it.
     */
    @SerializedName("items")
    @Expose
    @ColumnInfo(name = "items")
    @TypeConverters(FontTemplateConverter::class)
    var items: List<FontItems>? = null

    /**
     * Not persisted; 80 dp in pixels for the system density, truncated, e.g. 2.75 gives 220.
     */
    @Ignore
    var fontWidth :Int = (80 * Resources.getSystem().displayMetrics.density).toInt()
    /**
     * The same conversion for 61 dp: 2.75 gives 167.75, truncated to 167.
     */
    @Ignore
    var fontHeight :Int = (61 * Resources.getSystem().displayMetrics.density).toInt()


}
