/*
 * Room access to the Fonts table. visible=1 marks a font that is listed, and order_by sets the
 * sequence used by both readers.
 */
package com.tordevik.postro.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FontDao {
    @Insert
    fun insert(fonts: Fonts): Long

    @Insert
    fun insert(fonts: Array<Fonts>): List<Long>

    @Delete
    fun delete(fonts: Fonts)

    @Update
    fun updateLogoItem(fonts: Fonts)

    /**
     * The visibility comes first and the id second, matching the order of the ? placeholders.
     */
    @Query("UPDATE Fonts SET visible=? WHERE id=?")
    fun updateFontVisibility(visibility: Int, fontId: Int)

    @Query("UPDATE Fonts SET order_by=?, visible=? WHERE id =?")
    fun updateItemByID(orderBy: Int, visible: Int, id: Int)

    /**
     * Resets every row at once. order_by becomes id minus 1000, so id 1005 gets 5, and every font
     * becomes visible again.
     */
    @Query("UPDATE Fonts SET order_by = id-1000, visible = 1")
    fun updateOrder()

    @Query("UPDATE Fonts SET is_paid=0")
    fun updateFontPurchase()

    @Query("DELETE FROM Fonts")
    fun deleteAll()

    @Query("DELETE FROM Fonts WHERE id= ?")
    fun deleteById(id: Int)

    @Query("SELECT * FROM Fonts ORDER BY order_by")
    fun getAll(): List<Fonts>

    @Query("SELECT * FROM Fonts WHERE visible=1 ORDER BY order_by")
    fun findByVisible(): List<Fonts>

    /**
     * On an empty table, SQL's MIN yields NULL rather than a number.
     */
    @Query("SELECT MIN(order_by) FROM Fonts")
    fun getMinOrderIndex(): Int

    /**
     * Returns how many rows carry the package name; any value above zero means it is present.
     */
    @Query("SELECT COUNT(*) FROM Fonts WHERE package_name=?")
    fun isFontExist(packageName: String?): Int
}
