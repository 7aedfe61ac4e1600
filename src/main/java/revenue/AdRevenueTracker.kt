package revenue

import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/** Reports the revenue of the main screen's AppLovin interstitial as an ad impression. */
class AdRevenueTracker(private val activity: MainActivity) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        activity.viewModel.analyticsService.logAdImpression(ad.networkName, ad.adUnitId, ad.format.label, ad.revenue)
    }
}
