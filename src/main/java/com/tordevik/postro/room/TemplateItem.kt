/*
 * Room entity for a template item that is also hand-written Parcelable. Writing and reading a
 * parcel must follow the same field order. Equality and hashing use only title, thumbimage and
 * zipUrl, so rows that differ in id, order or size still compare equal.
 */
package com.tordevik.postro.room

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "TemplateItem")
data class TemplateItem(
    @Expose @SerializedName("title") @ColumnInfo(name = "title") var title: String? = null,
    @Expose @SerializedName("thumbimage") @ColumnInfo(name = "thumbimage") var thumbimage: String? = null,
    @Expose @SerializedName("zipUrl") @ColumnInfo(name = "zipUrl") var zipUrl: String? = null
) : Parcelable {
    /**
     * Room assigns the id on insert when it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var templateItemId: Long = 0

    @Expose
    @SerializedName("itemOrder")
    @ColumnInfo(name = "itemOrder")
    var itemOrder: Long? = 0

    @Expose
    @SerializedName("width")
    @ColumnInfo(name = "width")
    var width: Int = 0

    @Expose
    @SerializedName("height")
    @ColumnInfo(name = "height")
    var height: Int = 0

    /**
     * Every construction stamps itemOrder with the current time in milliseconds. The parcel
     * constructor, and Room or JSON loading, then replace it with the stored value.
     */
    init {
        itemOrder = System.currentTimeMillis()
    }


    /**
     * Reads follow the write order exactly: the three strings, then id, itemOrder, width, height.
     * Reordering either side misassigns fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        templateItemId = parcel.readLong()
        itemOrder = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(thumbimage)
        parcel.writeString(zipUrl)
        parcel.writeLong(templateItemId)
        // itemOrder must be non-null here; a null makes !! throw NullPointerException.
        parcel.writeLong(itemOrder!!)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateItem> {
        override fun createFromParcel(parcel: Parcel): TemplateItem {
            return TemplateItem(parcel)
        }

        override fun newArray(size: Int): Array<TemplateItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares only the three constructor strings, so two rows with different templateItemId
     * values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateItem) return false
        if (title != other.title) return false
        if (thumbimage != other.thumbimage) return false
        if (zipUrl != other.zipUrl) return false
        return true
    }

    /**
     * Uses the same three fields as equals, with null hashing to 0, keeping equal items at equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (thumbimage?.hashCode() ?: 0)
        result = 31 * result + (zipUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "\n" +
                "title : = $title\n" +
                "thumbimage : = $thumbimage\n" +
                "zipUrl : = $zipUrl\n" +
                "templateItemId : = $templateItemId\n" +
                "itemOrder : = $itemOrder\n" +
                "width : = $width\n" +
                "height : = $height\n"
    }
}
