/*
 * Room access to the favourite graphics categories, read back sorted by orderBy.
 */
package com.tordevik.postro.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface GraphicsPackageFavoriteDataDao {
    @Insert
    fun insertAll(vararg items: GraphicsPackageFavoriteData)

    @Insert
    fun insertAll(item: GraphicsPackageFavoriteData)

    @Delete
    fun delete(item: GraphicsPackageFavoriteData)

    /**
     * Removes every favourite row of that category, not just one.
     */
    @Query("DELETE FROM GraphicsPackageFavoriteData WHERE category_id=?")
    fun deleteFavorite(categoryId: Int)

    /**
     * The same orderby value fills both orderBy and id. For example, 42 stores id 42 with orderBy
     * 42, so the key also sets the sort position.
     */
    @Query("INSERT INTO GraphicsPackageFavoriteData(orderBy, id, category_id) VALUES(:orderby, :orderby, :categoryId)")
    fun insertFavorite(categoryId: Int, orderby: Long)

    @Query("SELECT * FROM GraphicsPackageFavoriteData ORDER BY orderBy")
    fun getAll(): List<GraphicsPackageFavoriteData>
}
