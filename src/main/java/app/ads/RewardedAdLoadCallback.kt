/*
 * Reports an AdMob load result: success stores the ad in the owning loader before calling
 * onLoaded(true), so it can be presented; failure calls onLoaded(false).
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdLoadCallback(
    private val owner: AdmobRewardedAdLoader,
    private val onLoaded: (Boolean) -> Unit,
) :
    com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        owner.ad = ad
        onLoaded(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        onLoaded(false)
    }
}
