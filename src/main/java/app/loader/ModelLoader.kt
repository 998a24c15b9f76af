package app.loader

import request.ImageOptions

/**
 * Converts data of type [T] into a [V].
 *
 * @param [T] The type of the input data.
 * @param [V] The type of the result.
 */
interface ModelLoader<T, V> {

  /**
   * Converts [data] using [options].
   *
   * @return The converted value, or null if [data] cannot be converted.
   */
  fun buildLoadData(data: T, options: ImageOptions): V?
}
