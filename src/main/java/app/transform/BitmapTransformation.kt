/*
 * Base for suspendable bitmap transforms whose identity is their cacheKey: equals and hashCode use
 * only that key, so two instances with the same key compare equal.
 */
package app.transform

import android.graphics.Bitmap
import app.size.ImageSize

abstract class BitmapTransformation {

  abstract val cacheKey: String

  abstract suspend fun transform(
    input: Bitmap,
    size: ImageSize
  ): Bitmap?

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is BitmapTransformation
        && cacheKey == other.cacheKey
  }

  override fun hashCode(): Int = cacheKey.hashCode()

  override fun toString(): String = "${this::class.simpleName}(cacheKey=$cacheKey)"
}
