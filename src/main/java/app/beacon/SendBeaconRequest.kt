/*
 * Holds a beacon's URL, headers and optional JSON payload as a value object, usually built from a
 * BeaconItem through the companion's fromBeaconItem. The cookieStorage constructor argument is
 * accepted but never stored, so equality, hashing and the string form depend only on URL, headers
 * and payload.
 */
package app.beacon

import android.net.Uri
import cookies.CookieStorage
import org.json.JSONObject

class SendBeaconRequest(
    url: Uri,
    headers: Map<String, String>,
    payload: JSONObject?,
    cookieStorage: CookieStorage?
) {
    val url: Uri
    private val headers: Map<String, String>
    private val payload: JSONObject?


    init {
        this.url = url
        this.headers = headers
        this.payload = payload
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendBeaconRequest) return false

        if (url != other.url) return false
        if (headers != other.headers) return false
        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + headers.hashCode()
        // A null payload contributes 0, which matches equals treating two null payloads as equal.
        result = 31 * result + (payload?.hashCode() ?: 0)
        // cookie storage is never kept, so it adds a zero hash
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "SendBeaconRequest(url=$url, headers=$headers, payload=$payload, cookieStorage=null)"
    }

    companion object Companion {
        /**
         * Copies url, headers, payload and cookieStorage from the item; for a StoredBeaconItem
         * that cookie storage is always null.
         */
        fun fromBeaconItem(beaconItem: BeaconItem): SendBeaconRequest {
            return beaconItem.run {
                SendBeaconRequest(url, headers, payload, cookieStorage)
            }
        }
    }
}
