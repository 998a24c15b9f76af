package app.ui.compose

/**
 * Holds one flag that starts false and is only read, never set, in this object.
 */
object AppFlags {
    private var enabled: Boolean = false

    fun isEnabled(): Boolean {
        return enabled
    }
}
