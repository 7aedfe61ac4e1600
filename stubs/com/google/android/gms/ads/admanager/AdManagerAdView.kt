// Stand-in for Google Mobile Ads' AdManagerAdView (Ad Manager is not served here): a banner view that
// the layouts inflate; loadAd() finds no ad, so the view stays empty.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun loadAd(request: AdManagerAdRequest) {
    }
}
