/*
 * Room entity holding a JSON meta block and a BackgroundItem list, with the two listed converter
 * classes registered for its columns.
 */
package com.tordevik.postro.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "BackgroundPackage")
@TypeConverters(BackgroundPackageDataFactory::class, MetaDataFactory::class)
data class BackgroundPackage(

    @SerializedName(value = "meta")
    @Expose
    var meta: JsonMeta? = null,

    @SerializedName(value = "data")
    @Expose
    var data: List<BackgroundItem>? = null

){
    /**
     * Left at 0, Room assigns a new id on insert; as a body property it is also left out of equals
     * and copy.
     */
    @PrimaryKey(autoGenerate = true)
    var backgroundPackageId = 0
}
