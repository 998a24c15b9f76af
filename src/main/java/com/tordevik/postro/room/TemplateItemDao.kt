/*
 * Room access to template items. The items are grouped by templateItemId, and every reader lists
 * the highest itemOrder first.
 */
package com.tordevik.postro.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface TemplateItemDao {
    @Insert
    fun insert(templateItems: TemplateItem): Long

    @Insert
    fun insert(templateItems: Array<TemplateItem>)

    @Delete
    fun delete(templateItem: TemplateItem)

    /**
     * Room returns how many rows changed, which is 0 when no row has the entity's key.
     */
    @Update
    fun update(templateItem: TemplateItem): Int

    @Update
    fun updateLogoItem(templateItems: TemplateItem)

    /**
     * Rows are matched by zipUrl rather than by key. Every item sharing that address gets the new
     * thumbnail, order and size.
     */
    @Query("UPDATE TemplateItem SET thumbimage=:imageData, itemOrder=:itemOrder, width=:width, height=:height WHERE zipUrl= :zipURL")
    fun updateThumbById(zipURL: String?, imageData: String?, itemOrder: Long, width: Int, height: Int)

    @Query("DELETE FROM TemplateItem")
    fun deleteAll()

    @Query("DELETE FROM TemplateItem WHERE templateItemId = ?")
    fun deleteAllByItemId(templateItemId: Long)

    /**
     * Runs the same statement as deleteAllByItemId; only the parameter type differs.
     */
    @Query("DELETE FROM TemplateItem WHERE templateItemId = ?")
    fun deleteAllByPackageId(temId: Int)

    @Query("SELECT * FROM TemplateItem WHERE templateItemId = ? ORDER BY itemOrder DESC")
    fun findById(id: Int): List<TemplateItem>

    /**
     * Returns at most eight items. findByPackageIdWithOrderWithOutLimit gives the same list
     * unbounded.
     */
    @Query("SELECT * FROM TemplateItem WHERE templateItemId = ? ORDER BY itemOrder DESC LIMIT 8")
    fun findByPackageIdWithOrder(id: Int): List<TemplateItem>

    @Query("SELECT * FROM TemplateItem WHERE templateItemId=? ORDER BY itemOrder DESC")
    fun findByPackageIdWithOrderWithOutLimit(id: Int): List<TemplateItem>

    @Query("SELECT * FROM TemplateItem ORDER BY itemOrder DESC")
    fun getTemplatesInDescendingOrder(): MutableList<TemplateItem>
}
