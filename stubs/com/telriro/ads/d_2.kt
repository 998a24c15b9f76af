// Stand-in for the vendor ads SDK's interstitial callback (d_2), which can't be had here; the stand-in shows no ads,
// so nothing calls it back.
package com.telriro.ads

open class d_2
