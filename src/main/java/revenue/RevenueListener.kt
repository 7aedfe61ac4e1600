package revenue

import analytics.AnalyticsService
import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reports the revenue of an AppLovin ad shown on [activity] as an ad impression; [kind] tells which
 * screen's ad it is (3: the pack detail interstitial) and is kept with the listener.
 */
class RevenueListener(
    private val activity: Activity,
    val kind: Int,
) : MaxAdRevenueListener, KoinComponent {
    private val analyticsService: AnalyticsService by inject()

    override fun onAdRevenuePaid(ad: MaxAd) {
        analyticsService.logAdImpression(ad.networkName, ad.adUnitId, ad.format.label, ad.revenue)
    }
}
