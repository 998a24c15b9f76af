/*
 * Checks that isPngImage goes by the last extension: .png names pass with or without extra dots,
 * and .jpg or .jpeg names fail.
 */
package com.lanrator.lib.constant.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyExtensionTest {
    @Test fun freeCropSavesPngOnlyForPngNames() {
        assertTrue(isPngImage(File("crop.png")))
        assertTrue(isPngImage(File("a.b.png")))
        assertFalse(isPngImage(File("crop.jpg")))
        assertFalse(isPngImage(File("crop.jpeg")))
    }
}
