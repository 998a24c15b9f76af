// Stand-in for the ads SDK's banner view (the package the crop screen imports): ads are off here, so it is
// an empty frame that shows nothing.
package com.telriro.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PhShimmerBannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
