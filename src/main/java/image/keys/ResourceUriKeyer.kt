/*
 * Keys android.resource data as the data string, a colon and a key derived from the current
 * resources configuration; other schemes return null.
 */
package image.keys

import l9.ImageOptions
import s9.ConfigurationKeys
import w8.DataFetcher

class ResourceUriKeyer : Keyer<DataFetcher> {

    override fun key(data: DataFetcher, options: ImageOptions): String? {
        return if (data.scheme == "android.resource") {
            "$data:${ConfigurationKeys.configurationKey(options.context.resources.configuration)}"
        } else {
            null
        }
    }
}
