// Stand-in for the premium-helper vendor SDK's banner ad view, which can't be had here: an empty frame that shows no ad.
package com.telriro.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PhShimmerBannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
