// Stand-in for Google Mobile Ads' FullScreenContentCallback (AdMob is not served here): the events of
// a shown full-screen ad. No stand-in ad is ever shown, so none is called here.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}
