// Stand-in for Google Mobile Ads' AdError/LoadAdError (AdMob is not served here): what the stand-in
// loaders hand to onAdFailedToLoad.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        /** The SDK's "no fill" code: the request went through but no ad was returned. */
        const val ERROR_CODE_NO_FILL = 3
        internal const val DOMAIN = "com.google.android.gms.ads"

        internal fun noFill() = LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN)
    }
}
