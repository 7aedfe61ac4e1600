// Stand-in for Google Mobile Ads' AdRequest (AdMob is not served here): a request carries nothing;
// the stand-in ad classes load no ad whatever it holds.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
