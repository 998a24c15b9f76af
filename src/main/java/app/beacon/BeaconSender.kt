package app.beacon

import android.content.Context
import android.net.Uri
import org.json.JSONObject

/**
 * Sends beacons through a [Sender].
 */
class BeaconSender(context: Context?, configuration: BeaconConfiguration?) {
    private val sender: Sender

    /**
     * Send a beacon.
     * @param url The URL to send the beacon to
     * @param headers The headers to send to the server.
     */
    fun send(url: Uri, headers: Map<String, String>, payload: JSONObject) {
        // The payload is required here, and the fourth argument is always true.
        sender.send(url, headers, payload, true)
    }

    private companion object {}

    init {
        // One Sender per BeaconSender, built from the possibly null context and configuration.
        sender = Sender(context, configuration)
    }
}
