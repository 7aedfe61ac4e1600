// Stand-in for Google Mobile Ads' AdSize (AdMob is not served here): the banner sizes the code names.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}
