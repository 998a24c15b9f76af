/*
 * Turns a d0_2 value into a DataFetcher by passing its string form as the path under the "file"
 * kind.
 */
package app.loader

import request.ImageOptions
import okio.d0_2
import fetcher.DataFetcher
import fetcher.FetcherFactory

class OkioPathModelLoader : ModelLoader<d0_2, DataFetcher> {

  override fun buildLoadData(data: d0_2, options: ImageOptions): DataFetcher =
    FetcherFactory.build("file", path = data.toString())
}
