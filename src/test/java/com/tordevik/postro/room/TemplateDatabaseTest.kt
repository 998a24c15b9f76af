/*
 * Exercises the Room database behind TemplateDatabase under Robolectric: font seeding and
 * reordering, user templates, the per-category package cache, graphics favourites, and upgrading a
 * version 4 file to version 5. Every DAO call goes through bg onto one worker thread and is
 * awaited before the test goes on. resetSingleton closes and clears the cached instance before and
 * after each test, so the db getter opens the database afresh every time. The migration test
 * writes its own old file first, so the singleton must not exist yet when that test starts.
 */
package com.tordevik.postro.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

// Room refuses the main thread, so every DAO call runs on a worker, as BackgroundTask does in the app.
@RunWith(RobolectricTestRunner::class)
class TemplateDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A single thread runs submitted calls one at a time in submission order, so DAO calls never
     * overlap.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * get blocks until the block finishes and rethrows any failure wrapped in an
     * ExecutionException, so a failing DAO call fails the test.
     */
    private fun <T> bg(block: () -> T): T = worker.submit(Callable(block)).get()
    /**
     * This is a getter, not a stored value, so it picks up the new instance after a reset; the !!
     * fails at once if getDatabase returns null.
     */
    private val db get() = TemplateDatabase.getDatabase(context)!!

    /**
     * Reflection reaches the private static INSTANCE field; closing before nulling releases the
     * open file, so the next test or the migration check can open it again from disk.
     */
    @Before @After fun resetSingleton() {
        val field = TemplateDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as TemplateDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * Seeding twice yet finding only orders 0, 1 and 2 shows the second call adds no duplicates;
     * opening each asset throws if a listed font file is missing.
     */
    @Test fun seedsBundledFontsOnceAndTheirFilesShip() {
        bg { db.insertDefaultAppData(context) }
        bg { db.insertDefaultAppData(context) }
        val fonts = bg { db.getFontDao().getAll() }
        assertEquals(listOf(0, 1, 2), fonts.map { it.orderBy })
        assertTrue(fonts.all { it.visible && !it.custom && it.items!!.isNotEmpty() })
        fonts.flatMap { it.items!! }.forEach { context.assets.open("android_fonts/" + it.fontName).close() }
    }

    @Test fun fontManagerOperations() {
        bg { db.insertDefaultAppData(context) }
        val dao = db.getFontDao()
        val seeded = bg { dao.getAll() }
        // isFontExist returns a row count, 1 for a seeded package name and 0 for an unknown one.
        assertEquals(1, bg { dao.isFontExist(seeded[1].packageName) })
        assertEquals(0, bg { dao.isFontExist("absent") })

        // Import a custom font ahead of the rest, hide one, then save the shown order.
        val custom = Fonts(true, bg { dao.getMinOrderIndex() } - 1, true, false)
        custom.items = listOf(FontItems("Mine", "1_Mine.ttf"))
        custom.id = bg { dao.insert(custom) }.toInt()
        assertEquals(custom.id, bg { dao.getAll() }.first().id)
        assertEquals("1_Mine.ttf", bg { dao.getAll() }.first().items!!.single().fontName)
        // Hiding one of the four fonts leaves three visible.
        bg { dao.updateFontVisibility(0, seeded[0].id) }
        assertEquals(3, bg { dao.findByVisible() }.size)
        // After this update the custom row sorts after the seeded orders 0 to 2, so it comes last.
        bg { dao.updateItemByID(9, 1, custom.id) }
        assertEquals(custom.id, bg { dao.getAll() }.last().id)

        // With the custom row gone, the ids and their order match the seeded list again.
        bg { dao.deleteById(custom.id) }
        assertEquals(seeded.map { it.id }, bg { dao.getAll() }.map { it.id })
    }

    @Test fun userTemplatesNewestFirstRenameAndDelete() {
        val dao = db.templateItemDao
        val old = TemplateItem("Old", "th_1.png", "Template_1/").apply { itemOrder = 1L; width = 400; height = 300 }
        val new = TemplateItem("New", "th_2.png", "Template_2/").apply { itemOrder = 2L; width = 1080; height = 1080 }
        old.templateItemId = bg { dao.insert(old) }
        new.templateItemId = bg { dao.insert(new) }

        val list = bg { dao.getTemplatesInDescendingOrder() }
        // The higher itemOrder comes first, so 2 is listed before 1.
        assertEquals(listOf(new, old), list)
        assertEquals(listOf(1080, 400), list.map { it.width })
        // Clearing the returned list leaves the table untouched, as the next query shows.
        list.clear()

        // update returns the number of rows changed, one here.
        assertEquals(1, bg { dao.update(old.apply { title = "Renamed" }) })
        bg { dao.deleteAllByItemId(new.templateItemId) }
        val left = bg { dao.getTemplatesInDescendingOrder() }.single()
        assertEquals("Renamed", left.title)
        assertEquals(old.templateItemId, left.templateItemId)
    }

    @Test fun packageCachePerCategory() {
        val dao = db.templatePackageDataDao
        fun pkg(index: Long, category: Int, order: Int) =
            TemplatePackageData(index.toInt(), "P$index", 1, 1080, 1920, null, "i$index.jpg", "z$index.zip")
                .apply { primaryIndex = index; categoryId = category; orderBy = order }
        // insertAll returns one row id per package, and primaryIndex is the key.
        assertEquals(3, bg { dao.insertAll(pkg(1, 0, 2), pkg(2, 0, 1), pkg(3, 5, 0)) }.size)

        // Only category 0 is returned, sorted by orderBy ascending: P2 with order 1 comes before
        // P1 with order 2, and P3 in category 5 is left out.
        assertEquals(listOf("P2", "P1"), bg { dao.getAll(0) }.map { it.title })
        assertEquals("z2.zip", bg { dao.getAll(0) }.first().zipUrl)
        // Deleting category 0 removes its two rows and leaves row 3 in category 5.
        assertEquals(2, bg { dao.deleteAllData(0) })
        assertEquals(emptyList<TemplatePackageData>(), bg { dao.getAll(0) })
        assertEquals(listOf(3L), bg { dao.getAll(5) }.map { it.primaryIndex })
    }

    @Test fun graphicsFavourites() {
        val dao = db.graphicsPackageFavoriteData
        bg { dao.insertFavorite(7, 1000L) }
        bg { dao.insertFavorite(8, 2000L) }
        // Favourites come back in the order 7 then 8, matching the smaller second argument first.
        assertEquals(listOf(7, 8), bg { dao.getAll() }.map { it.categoryId })
        bg { dao.deleteFavorite(7) }
        assertEquals(listOf(8), bg { dao.getAll() }.map { it.categoryId })
    }

    @Test fun version4FileMigratesKeepingTemplates() {
        // The file is written before any Room access, which works only because @Before has already
        // cleared the singleton.
        val old = context.openOrCreateDatabase("quote.db", 0, null)
        (CREATE_V5 + DROPPED_IN_5.map { "CREATE TABLE $it (id INTEGER PRIMARY KEY)" }).forEach(old::execSQL)
        old.execSQL("INSERT INTO TemplateItem (title, zipUrl, itemOrder, width, height) VALUES ('Kept', 'Template_1/', 5, 10, 20)")
        // Marking the file as version 4 makes Room migrate it on the next open.
        old.version = 4
        old.close()

        // The first DAO call opens and migrates the file, and finding the inserted row proves
        // templates survive.
        assertEquals(listOf("Kept"), bg { db.templateItemDao.getTemplatesInDescendingOrder() }.map { it.title })
        // Closes Room's handle so the file can be opened directly.
        resetSingleton()
        val file = SQLiteDatabase.openDatabase(context.getDatabasePath("quote.db").path, null, 0)
        val tables = file.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(5, file.version)
        file.close()
        assertTrue(tables.containsAll(listOf("Fonts", "TemplateItem", "GraphicsPackageFavoriteData")))
        assertTrue(tables.none { it in DROPPED_IN_5 })
    }

    private companion object {
        val DROPPED_IN_5 = listOf("TemplateCategoryData", "FontStoreCategoryData", "FontStoreCategoryItemData",
            "GraphicsPackageData", "GraphicsPackageItemsData")
        val CREATE_V5 = listOf(
            "CREATE TABLE `TemplatePackageData` (`id` INTEGER, `title` TEXT, `isPaid` INTEGER, `width` INTEGER, `height` INTEGER, `videoUrl` TEXT, `imageUrl` TEXT, `zipUrl` TEXT, `primaryIndex` INTEGER NOT NULL, `orderBy` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`primaryIndex`))",
            "CREATE TABLE `Fonts` (`is_custom` INTEGER NOT NULL, `order_by` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `is_paid` INTEGER NOT NULL, `items` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT)",
            "CREATE TABLE `TemplateItem` (`title` TEXT, `thumbimage` TEXT, `zipUrl` TEXT, `templateItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemOrder` INTEGER, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL)",
            "CREATE TABLE `GraphicsPackageFavoriteData` (`id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `orderBy` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `BackgroundPackage` (`meta` TEXT, `data` TEXT, `backgroundPackageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE `BackgroundItem` (`image_id` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, `thumb_image` TEXT NOT NULL, `original_image` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, PRIMARY KEY(`image_id`))")
    }
}
