/*
 * Turns a File into a DataFetcher by passing its path to FetcherFactory under the "file" kind.
 */
package app.loader

import java.io.File
import request.ImageOptions
import fetcher.DataFetcher
import fetcher.FetcherFactory

class FileModelLoader : ModelLoader<File, DataFetcher> {

  override fun buildLoadData(data: File, options: ImageOptions): DataFetcher =
    FetcherFactory.build("file", path = data.path)
}
