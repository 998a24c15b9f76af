/*
 * Passes the string unchanged to FetcherFactory.fromString to get a DataFetcher.
 */
package app.loader

import request.ImageOptions
import fetcher.DataFetcher
import fetcher.FetcherFactory

class StringUriLoader : ModelLoader<String, DataFetcher> {

  override fun buildLoadData(data: String, options: ImageOptions): DataFetcher =
    FetcherFactory.fromString(data)
}
