/*
 * Connects the app to the Singular measurement SDK for initialization, ad revenue reporting and
 * purchase revenue reporting. A configuration flag, read on every access, gates initialization and
 * ad revenue reporting, while trackPurchase does not check it. Initialization runs inside a
 * coroutine in phScope because the custom user ID comes from appInstanceId.get(). The SDK is
 * therefore set up only after that launched block completes.
 */
package premium.singular

import android.app.Application
import com.android.billingclient.api.BillingClient
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import com.singular.sdk.SingularConfig
import com.telriro.ads.e_2
import es.PremiumScope
import es.launch
import ku.Logger
import ol.PremiumKeys
import ol.StringResources
import rl.PurchaseRecord
import sl.PremiumConfiguration
import sl.PremiumConfiguration.AdNetwork
import um.AppInstanceId

/**
 * Manages the Singular Mobile Measurement SDK integration.
 *
 * This class handles initialization of the Singular SDK and wrapper methods
 * for tracking ad revenue and purchases.
 */
public class SingularManager(
    private val application: Application,
    private val phScope: PremiumScope,
    private val configuration: PremiumConfiguration,
    private val appInstanceId: AppInstanceId
) {
    /**
     * This custom getter reads the configuration on each access, so a changed flag takes effect on
     * the next call.
     */
    private val singularEnabled : Boolean
        get() = configuration.get(PremiumKeys.PH_SINGULAR_ENABLED)

    /**
     * Initializes the Singular SDK with the provided configuration and custom user ID.
     * The user ID is fetched in a coroutine launched in [phScope].
     */
    fun initializeSingular() {
        if (!singularEnabled) {
            Logger.log("[SingularManager] initializeSingular() called. Singular disabled by configuration.")
            return
        }

        try {
            phScope.launch {
                Logger.log("[SingularManager] Starting to fetch userId")
                // The userId is fetched before the config is built because withCustomUserId needs
                // it.
                val userId = appInstanceId.get()
                Logger.log("[SingularManager] userId fetched, value=$userId")

                val config = SingularConfig(
                    application.getString(StringResources.singularApiKey),
                    application.getString(StringResources.singularSecret)
                ).withCustomUserId(userId)

                Singular.init(application, config)
                Logger.log("[SingularManager] SDK initialized successfully")
            }
        } catch (e: Exception) {
            Logger.log("[SingularManager] SDK initialization failed:" + e.message)
        }
    }

    /**
     * Tracks ad revenue by sending an ad impression event to Singular.
     */
    fun onPaidAdImpression(paidImpressionData: e_2) {
        if (!singularEnabled) {
            Logger.log("[SingularManager] onPaidAdImpression() called. Singular disabled by configuration.")
            return
        }

        val amount = paidImpressionData.f()
        // Zero or negative revenue is dropped: an amount of 0.0 returns before anything is sent.
        if (amount <= 0.0) {
            Logger.log("[SingularManager] onPaidAdImpression() called. Revenue <= 0. Return.")
            return
        }

        // Maps the network enum to the source name sent to Singular; this when has no else, so it
        // must cover every AdNetwork value.
        val source = when (paidImpressionData.c()) {
            AdNetwork.ADMOB -> "AdMob"
            AdNetwork.APPLOVIN -> "AppLovin"
        }

        val data = SingularAdData(
            source,
            paidImpressionData.d(),
            amount
        ).apply {
            withAdUnitId(paidImpressionData.b())
            // A null network name is reported as "unknown".
            withNetworkName(paidImpressionData.e() ?: "unknown")
            withAdType(paidImpressionData.a().toString())
            put("premium_helper_version", "5.2.1")
        }

        Singular.adRevenue(data)
    }

    fun trackPurchase(
        purchase: PurchaseRecord
    ) {
        // Purchases without product details are not reported.
        val productDetail = purchase.productDetails ?: return

        val priceAmount: Double
        val priceCurrency: String

        // priceAmount and priceCurrency are vals assigned once in each branch; a missing offer
        // returns from trackPurchase before either is used.
        productDetail.let { productDetails ->
            if (productDetails.productType == BillingClient.ProductType.INAPP) {
                val offer = productDetails.oneTimePurchaseOfferDetails ?: return
                // Converts micros to units, for example 4990000 / 1,000,000 = 4.99.
                priceAmount = offer.priceAmountMicros / 1000_000.0
                priceCurrency = offer.priceCurrencyCode
            } else {
                // For subscriptions, only the first pricing phase of the first offer is used.
                val offer = productDetails.subscriptionOfferDetails
                    ?.firstOrNull()?.pricingPhases
                    ?.pricingPhaseList?.firstOrNull() ?: return
                priceAmount = offer.priceAmountMicros / 1000_000.0
                priceCurrency = offer.priceCurrencyCode
            }
        }

        val extras = mapOf(
            "premium_helper_version" to "5.2.1"
        )

        // The purchase record itself is passed along with the currency, amount and extras.
        Singular.revenue(priceCurrency, priceAmount, purchase, extras)
    }
}
