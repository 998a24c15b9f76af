/*
 * Checks that an integer id names a resource in options.context, then builds a DataFetcher from an
 * android.resource URI made of the package name and the id; ids with no entry yield null.
 */
package app.loader

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import request.ImageOptions
import fetcher.DataFetcher
import fetcher.FetcherFactory

/**
 * Maps an Android resource id to an android.resource:// URI.
 */
class ResourceUriLoader : ModelLoader<Any, DataFetcher> {

  private fun hasResource(data: Int, context: Context): Boolean {
    try {
      // For unknown ids getResourceEntryName throws NotFoundException, which is caught so the
      // method falls through to false.
      if (context.resources.getResourceEntryName(data) != null) return true
    } catch (e: Resources.NotFoundException) {}
    return false
  }

  /**
   * Input that is not a Number throws ClassCastException, and fractional numbers are truncated by
   * toInt.
   */
  override fun buildLoadData(data: Any, options: ImageOptions): DataFetcher? =
    buildResourceData((data as Number).toInt(), options)

  fun buildResourceData(data: Int, options: ImageOptions): DataFetcher? {
    if (!hasResource(data, options.context)) return null

    return FetcherFactory.fromString("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data")
  }
}
