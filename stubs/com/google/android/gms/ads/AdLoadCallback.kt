// Stand-in for Google Mobile Ads' AdLoadCallback (AdMob is not served here): a load reports either
// the ad or the error; the stand-ins only ever report the error.
package com.google.android.gms.ads

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
