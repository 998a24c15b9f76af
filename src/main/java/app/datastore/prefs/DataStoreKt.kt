/*
 * Turns a c_2 into an h_2 through a_2.c and then a_2.b; the builder's lambda applies this to
 * l_2.c().
 */
package app.datastore.prefs

import bn.c_2
import bn.l_2
import h9.h_2
import h9.k_2
import k9.a_2

/**
 * Create a [h_2]
 */
fun c_2.createDataStore(): h_2 = a_2.b(a_2.c(this))

private fun createDefaultDataStore(): h_2 {
    val c: c_2 = l_2.c()
    return c.createDataStore()
}

fun createDataStoreBuilder(): k_2.a_2 {
    return k_2.a_2({ createDefaultDataStore() })
}
