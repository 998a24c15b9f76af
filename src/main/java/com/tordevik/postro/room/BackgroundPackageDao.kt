/*
 * Room access to the BackgroundPackage table: bulk insert, delete of one entity, reading every
 * row, and wiping it.
 */
package com.tordevik.postro.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BackgroundPackageDao {
    @Insert
    fun insertAll(vararg backgroundPackage: BackgroundPackage)

    @Delete
    fun delete(backgroundPackage: BackgroundPackage)

    @Query("SELECT * FROM BackgroundPackage")
    fun getAll(): List<BackgroundPackage>

    /**
     * Removes all rows, whatever their keys.
     */
    @Query("DELETE FROM BackgroundPackage")
    fun deleteAllRecords()
}
