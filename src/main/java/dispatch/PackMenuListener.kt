package dispatch

import app.ads.MaxRewardedAdLoader
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/**
 * Reports the revenue of a shown AppLovin rewarded ad as an ad impression through the loader's
 * analytics service.
 */
internal class PackMenuListener(private val loader: MaxRewardedAdLoader) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.analyticsService.logAdImpression(ad.networkName, ad.adUnitId, ad.format.label, ad.revenue)
    }
}
