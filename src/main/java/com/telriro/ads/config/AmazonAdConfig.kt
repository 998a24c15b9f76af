/*
 * Holds three optional identifiers, an app ID and interstitial and banner slot IDs, built only
 * through the nested Builder, whose setters return the builder so calls chain before build.
 */
package com.telriro.ads.config

/**
 * Being private, this constructor is reached only from Builder.build; any setter never called
 * leaves its value null.
 */
class AmazonAdConfig private constructor(
    val appId: String? = null,
    val admobInterstitialSlotId: String? = null,
    val admobBannerSlotId: String? = null
) {
    class Builder {
        private var appId: String? = null
        private var admobInterstitialSlotId: String? = null
        private var admobBannerSlotId: String? = null

        fun appId(appId: String) =
            apply { this.appId = appId }

        fun admobInterstitialSlotId(admobInterstitialSlotId: String) =
            apply { this.admobInterstitialSlotId = admobInterstitialSlotId }

        fun admobBannerSlotId(admobBannerSlotId: String) =
            apply { this.admobBannerSlotId = admobBannerSlotId }

        fun build() = AmazonAdConfig(
            appId,
            admobInterstitialSlotId,
            admobBannerSlotId
        )
    }
}
