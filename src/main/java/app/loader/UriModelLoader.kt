/*
 * Turns an Android Uri into a DataFetcher by handing it unchanged to UriFetcherFactory.build.
 */
package app.loader

import android.net.Uri
import request.ImageOptions
import fetcher.DataFetcher
import fetcher.UriFetcherFactory

class UriModelLoader : ModelLoader<Uri, DataFetcher> {

  override fun buildLoadData(data: Uri, options: ImageOptions): DataFetcher =
    UriFetcherFactory.build(data)
}
