/*
 * Implements d_2 by rethrowing each CorruptionException it receives, unchanged.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import i4.d_2

class ThrowingCorruptionHandler<T> : d_2<T> {
    override suspend fun a(ex: CorruptionException): T {
        throw ex
    }
}
