/*
 * Implements d_2 by answering every CorruptionException with data built by the supplied function.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import i4.d_2

class ProducerCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T,
) : d_2<T> {

    override suspend fun a(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
