/*
 * Room access to template package rows per category. Insert returns the new row ids, delete
 * returns the number removed, and the reader sorts by orderBy.
 */
package com.tordevik.postro.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TemplatePackageDataDao {
    @Insert
    fun insertAll(vararg templateData: TemplatePackageData): List<Long>

    @Query("DELETE FROM TemplatePackageData WHERE categoryId=?")
    fun deleteAllData(categoryId: Int): Int

    @Query("SELECT * FROM TemplatePackageData WHERE categoryId=? ORDER BY orderBy")
    fun getAll(cId: Int): List<TemplatePackageData>
}
