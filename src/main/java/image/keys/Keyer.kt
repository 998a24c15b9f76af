/*
 * Contract for deriving a cache key string from data, or null.
 */
package image.keys

import l9.ImageOptions

interface Keyer<T : Any> {

    fun key(data: T, options: ImageOptions): String?
}
