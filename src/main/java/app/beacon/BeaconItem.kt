package app.beacon

import android.net.Uri
import cookies.CookieStorage
import org.json.JSONObject

/**
 * This class represents a single beacon item that is sent to the server.
 */
abstract class BeaconItem(
    /**
     * The URL to send the beacon to
     */
    val url: Uri,
    /**
     * The headers to send to the server.
     */
    val headers: Map<String, String>,
    /**
     * Optional JSON payload.
     */
    val payload: JSONObject?,
    /**
     * The time this item was added.
     */
    private val addTimestamp: Long
) {
    /**
     * Returns the item reified to the [StoredBeaconItem] class representation
     */
    abstract fun toStoredItem(): StoredBeaconItem

    /**
     * The cookie storage attached to this beacon item if any
     */
    abstract val cookieStorage: CookieStorage?

    /**
     * A [BeaconItem] with a row id.
     */
    class StoredBeaconItem(
        url: Uri,
        headers: Map<String, String>,
        payload: JSONObject?,
        addTimestamp: Long,
        val rowId: Long
    ) :
        BeaconItem(
            url,
            headers,
            payload,
            addTimestamp
        ) {
        // A stored item is already in stored form, so it returns itself without copying.
        override fun toStoredItem(): StoredBeaconItem {
            return this
        }

        // Stored items never carry cookie storage.
        override val cookieStorage: CookieStorage?
            get() = null
    }

    /**
     * The payload and row id are left out of the text form.
     */
    override fun toString(): String {
        return "BeaconItem{" +
                "url=" + url +
                ", headers=" + headers +
                ", addTimestamp=" + addTimestamp
    }
}
