/*
 * Room database holding six entity tables in a file named quote.db at schema version 5. The
 * companion lazily creates one shared instance, and its 4-to-5 migration drops five obsolete
 * tables. insertDefaultAppData seeds the font table from a bundled JSON asset. It does this only
 * until a context-level flag records success, so a failed seed is retried on the next call.
 */
package com.tordevik.postro.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import app.editor.areFontsInserted
import app.editor.markFontsInserted

@Database(
    entities = [TemplatePackageData::class, Fonts::class, TemplateItem::class,
        GraphicsPackageFavoriteData::class,BackgroundPackage::class,
        BackgroundItem::class],
    version = 5, exportSchema = false
)
abstract class TemplateDatabase : RoomDatabase() {

    abstract val templatePackageDataDao: TemplatePackageDataDao
    abstract fun getFontDao(): FontDao
    abstract val templateItemDao: TemplateItemDao
    abstract val graphicsPackageFavoriteData: GraphicsPackageFavoriteDataDao
    abstract fun getBackgroundPackageDao(): BackgroundPackageDao
    abstract fun getBackgroundPackageItemDao(): BackgroundPackageItemDao

    companion object {
        @Volatile
        private var INSTANCE: TemplateDatabase? = null

        /**
         * Double-checked locking: the outer check skips the lock once built, and the inner check
         * stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context): TemplateDatabase? {
            if (INSTANCE == null) {
                synchronized(TemplateDatabase::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                            context, TemplateDatabase::class.java, "quote.db"
                        ).addMigrations(MIGRATION_4_5).build()
                    }
                }
            }
            return INSTANCE
        }

        // Version 5 drops the tables that are no longer part of the schema
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            // Room runs this only when it opens a file stored at version 4 under this version 5
            // schema.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE TemplateCategoryData")
                database.execSQL("DROP TABLE FontStoreCategoryData")
                database.execSQL("DROP TABLE FontStoreCategoryItemData")
                database.execSQL("DROP TABLE GraphicsPackageData")
                database.execSQL("DROP TABLE GraphicsPackageItemsData")
            }
        }
    }

    /**
     * Returns true only when the DAO reports at least one inserted row, so an empty JSON array
     * counts as failure. The insert is a blocking DAO call, and this builder does not allow
     * main-thread queries, so it must run off the main thread.
     */
    private fun insertNewFontStore(context: Context): Boolean {
        var insertSuccess = false
        var gson = Gson()
        var finalJsonString = context.assets.open("json/postro_fonts.json").bufferedReader().use { it.readText() }
        var model = gson.fromJson(finalJsonString, Array<Fonts>::class.java)
        // Each font's orderBy becomes its position in the asset array, so the JSON order becomes
        // the stored sort order; for example, the third entry gets 2. Every font is marked
        // visible.
        model.indices.forEachIndexed { orderBy, fonts ->
            model[orderBy].orderBy = orderBy
            model[orderBy].visible = true
        }
        var insertResult = this.getFontDao().insert(model)
        if (insertResult.size > 0) insertSuccess = true
        return insertSuccess

    }

    // Inserts the bundled fonts once and remembers that it was done
    fun insertDefaultAppData(context: Context) {
        val isDataInserted = context.areFontsInserted()
        if (isDataInserted.not()) {
            // The flag is set only after a successful insert, so a failure leaves it unset and the
            // next call tries again.
            if (insertNewFontStore(context)) {
                context.markFontsInserted()
            }
        }
    }
}
