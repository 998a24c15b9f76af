/*
 * Room type converters that store a FontItems list as one JSON string column and read it back.
 */
package com.tordevik.postro.room

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FontTemplateConverter {

    private val gson = Gson()


    @TypeConverter
    fun ListToString(someObjects: List<FontItems>): String {
        return gson.toJson(someObjects, object : TypeToken<List<FontItems>>() {}.type)
    }

    @TypeConverter
    fun stringToList(data: String?): List<FontItems> {

        if (data == null) {
            // A null column reads as an empty list instead of null.
            return emptyList()
        }

        // The anonymous TypeToken keeps the List<FontItems> element type that erasure would drop,
        // so Gson builds FontItems objects rather than generic maps.
        val listType = object : TypeToken<List<FontItems>>() {}.type

        return gson.fromJson(data, listType)
    }

}
