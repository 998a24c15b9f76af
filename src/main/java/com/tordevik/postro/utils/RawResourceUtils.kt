/*
 * Reads a raw resource into one string and joins its lines with no separator. A resource holding a
 * and b on two lines yields ab.
 */
package com.tordevik.postro.utils

import android.content.Context
import java.io.IOException

class RawResourceUtils {
    companion object {
        fun readRawText(context: Context, fileResId: Int): String {
            return try {
                val inputStream = context.resources.openRawResource(fileResId)
                inputStream.bufferedReader().use { reader ->
                    val stringBuilder = StringBuilder()
                    reader.forEachLine { line -> stringBuilder.append(line) }
                    stringBuilder.toString()
                }
            } catch (e: IOException) {
                // An IOException is logged and yields an empty result.
                e.printStackTrace()
                ""
            }
        }
    }
}
