/*
 * Keys any data by its toString() value and never returns null.
 */
package image.keys

import l9.ImageOptions
import w8.DataFetcher

class StringKeyer : Keyer<DataFetcher> {

    override fun key(data: DataFetcher, options: ImageOptions): String? {
        return data.toString()
    }
}
