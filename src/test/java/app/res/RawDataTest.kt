/*
 * Reads the app's raw JSON lists under Robolectric with Gson's JsonParser. Each list must have a
 * non-empty "data" array whose items, and the items of any nested "data" arrays, carry the keys
 * the screens read. No string value under those keys may start with "http".
 */
package app.res

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RawDataTest {
    private fun read(id: Int): JsonObject =
        RuntimeEnvironment.getApplication().resources.openRawResource(id).reader().use { JsonParser.parseReader(it).asJsonObject }

    /**
     * Throws if "data" is absent or holds a non-object element, which fails the test.
     */
    private fun JsonObject.items() = getAsJsonArray("data").map { it.asJsonObject }

    // Each list item carries the keys its model class maps, with relative paths that the code joins to the content base URL.
    private fun assertItems(items: List<JsonObject>, vararg keys: String) {
        assertFalse(items.isEmpty())
        for (item in items) for (key in keys) {
            assertTrue("$key in $item", item.has(key))
            val value = item.get(key)
            // Only string primitives are checked here; numbers, objects and arrays under a key
            // pass as long as the key exists.
            if (value.isJsonPrimitive && value.asJsonPrimitive.isString) assertFalse(value.asString.startsWith("http"))
        }
    }

    @Test fun rawListsHaveTheShapesTheScreensRead() {
        val templates = read(res.RawIds.templates).items()
        assertItems(templates, "id", "title", "isPaid", "width", "height", "image_url", "zip_url")
        // Both free and paid templates must appear, and isPaid may hold no value other than 0 or
        // 1.
        assertEquals(setOf(0, 1), templates.map { it.get("isPaid").asInt }.toSet())
        val categories = read(res.RawIds.template_category).items()
        assertItems(categories, "id", "name", "data")
        assertItems(categories.flatMap { it.items() }, "id", "isPaid", "image_url", "zip_url")

        val backgrounds = read(com.tordevik.postro.R.raw.backgrounds)
        // Besides its list, the backgrounds file must keep a meta count.
        assertTrue(backgrounds.getAsJsonObject("meta").has("count"))
        assertItems(backgrounds.items(), "id", "isPaid", "thumbimage", "originalimage", "parent_id")

        val fontStore = read(BoolIds.fontStoreCategories).items()
        assertItems(fontStore, "id", "name", "thumb", "data")
        assertItems(fontStore.flatMap { it.items() }, "id", "name", "isPaid", "thumbimage", "zip_url")

        val graphics = read(BoolIds.graphicsPackages).items()
        assertItems(graphics, "id", "name", "isPaid", "thumb", "data")
        assertItems(graphics.flatMap { it.items() }, "id", "category", "thumbimage", "original")
    }
}
