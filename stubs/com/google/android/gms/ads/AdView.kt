// Stand-in for Google Mobile Ads' banner view (AdMob is not served here): an empty view that keeps
// its size and unit id; loadAd finds no ad (no fill), so the banner stays blank.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) = Unit

    fun destroy() = Unit
}
