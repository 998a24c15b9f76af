/*
 * Creates open helpers that wrap the delegate factory's helper in a CopyFromAssetOpenHelper. It
 * passes the asset path, file or stream source, the context, and the schema version taken from the
 * configuration callback.
 */
package app.database.asset

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class CopyFromAssetOpenHelperFactory(
  private val copyFromAssetPath: String?,
  private val copyFromFile: File?,
  private val copyFromInputStream: Callable<InputStream>?,
  private val delegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {
  override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
    // Each call creates a new delegate helper for that configuration.
    return CopyFromAssetOpenHelper(
      configuration.context,
      copyFromAssetPath,
      copyFromFile,
      copyFromInputStream,
      configuration.callback.version,
      delegate.create(configuration))
  }
}
