// Stand-in for Google Mobile Ads' AdManagerAdRequest (Ad Manager is not served here): a request
// carries nothing; the stand-in ad classes load no ad whatever it holds.
package com.google.android.gms.ads.admanager


class AdManagerAdRequest private constructor() {
    class Builder {
        fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
