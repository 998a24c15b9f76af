/*
 * Checks each StorageManager folder getter under Robolectric. Each must return the absolute
 * filesDir path plus the folder name with a trailing slash, and the folder must exist once the
 * getter has run.
 */
package com.lanrator.lib.constant.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageManagerTest {
    @Test fun jobFoldersAreCreatedUnderFilesDirWithATrailingSlash() {
        val context = RuntimeEnvironment.getApplication()
        val folders = mapOf(
            "background/" to StorageManager.getBackgroundDirectory(context),
            "font_cache/" to StorageManager.getFontCacheDirectory(context),
            "fonts/" to StorageManager.getFontDirectory(context),
            "graphics/" to StorageManager.getGraphicsDirectory(context),
            "json/" to StorageManager.getJsonPath(context),
            "my_cache/" to StorageManager.getMyCacheDirectory(context),
            "my_creation/" to StorageManager.getMyCreationDirectory(context),
            "server_template/" to StorageManager.getServerTemplateDirectory(context)
        )
        for ((name, path) in folders) {
            // Example: "fonts/" must come back as filesDir's absolute path, a slash, then
            // "fonts/".
            assertEquals(context.filesDir.absolutePath + "/" + name, path)
            // The getters return nullable paths, and !! fails the test on null.
            assertTrue(name, File(path!!).isDirectory)
        }
    }
}
