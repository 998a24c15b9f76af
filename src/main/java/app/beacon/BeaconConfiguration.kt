package app.beacon

import java.util.concurrent.Executor

/**
 * Class for setting configuration for a [BeaconSender]
 */
class BeaconConfiguration {
    /**
     * Executor to run beacon sends on.
     */
    var executor: Executor? = null
        /**
         * Both setters are private and nothing here assigns them, so executor and name stay null.
         */
        private set

    /**
     * Name of this sender.
     */
    var name: String? = null
        private set


    /**
     * Always null.
     */
    val sessionProvider: SessionProvider?
        get() = null

    /**
     * Always null.
     */
    val paramsProvider: ParamsProvider?
        get() = null
}
