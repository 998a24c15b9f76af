// Stand-in for the vendor ads SDK's paid-impression record (e_2), which can't be had here: ad type, unit id,
// network, currency, network name and revenue of one impression.
package com.telriro.ads

import sl.PremiumConfiguration

class e_2(
    private val adType: Any,
    private val adUnitId: String,
    private val adNetwork: PremiumConfiguration.AdNetwork,
    private val currency: String,
    private val networkName: String?,
    private val revenue: Double
) {
    fun a(): Any = adType
    fun b(): String = adUnitId
    fun c(): PremiumConfiguration.AdNetwork = adNetwork
    fun d(): String = currency
    fun e(): String? = networkName
    fun f(): Double = revenue
}
