/*
 * Drives an AppLovin MAX rewarded ad: show gets the instance for unitId, attaches revenue and load
 * listeners, then loads. load presents it under the given placement.
 */
package app.ads

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import dispatch.PackMenuListener
import analytics.AnalyticsService

internal class MaxRewardedAdLoader(
    private val unitId: String,
    val analyticsService: AnalyticsService
) : RewardedAdHandler {

    @JvmField
    var ad: MaxRewardedAd? = null

    override fun load(
        placement: String,
        onDismissed: (Boolean) -> Unit
    ) {
        // Requires a prior show and a ready ad, otherwise IllegalArgumentException or
        // IllegalStateException.
        val ad = requireNotNull(ad)
        check(ad.isReady)
        ad.setListener(RewardedShowListener(this, onDismissed))
        ad.showAd(placement)
    }

    override fun show(
        activity: Activity,
        onLoaded: (Boolean) -> Unit
    ) {
        ad = MaxRewardedAd.getInstance(unitId, activity)
        ad!!.setRevenueListener(PackMenuListener(this))
        // Listeners are attached before loadAd so the load result reaches onLoaded.
        ad!!.setListener(RewardedLoadListener(onLoaded))
        ad!!.loadAd()
    }

}
