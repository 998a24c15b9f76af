// Stand-in for the premium-helper vendor SDK's configuration (sl.PremiumConfiguration), which can't be had here:
// only the ad networks that a paid impression names.
package sl

class PremiumConfiguration {
    enum class AdNetwork { ADMOB, APPLOVIN }
}
