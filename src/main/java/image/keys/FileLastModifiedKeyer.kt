package image.keys

import l9.CachePolicies
import l9.ImageOptions
import okio.Path.Companion.toPath
import s9.UriChecks
import w8.DataFetcher
import w8.FetcherFactory

/**
 * Adds the file's last-modified time to the cache key when it can be resolved.
 */
class FileLastModifiedKeyer : Keyer<DataFetcher> {

    override fun key(data: DataFetcher, options: ImageOptions): String? {
        // Returns null for non-file data or when the options turn this key part off.
        if (!UriChecks.isFileUri(data) || !CachePolicies.addLastModifiedToKey(options)) return null

        val filePath = FetcherFactory.filePath(data) ?: return null
        // Reads file metadata on each call; an edited file gets a new key.
        val lastModifiedMillis = options.fileSystem.metadata(filePath.toPath()).lastModifiedAtMillis
        return "$data-${lastModifiedMillis}"
    }
}
