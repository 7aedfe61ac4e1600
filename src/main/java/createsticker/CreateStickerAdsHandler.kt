/*
 * Fills the create-sticker screen's ad slots when invoked with Unit, choosing a path by the locale
 * check. On the AppLovin MAX path it builds a banner in code, adds it to the content container
 * with a revenue listener, loads it, and then starts the activity's interstitial loading.
 * Otherwise it shows and loads the banner already in the layout, and requests an Ad Manager
 * interstitial whose result goes to a RewardedAdListener bound to the activity.
 */
package createsticker

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import com.applovin.mediation.ads.MaxAdView
import app.common.utils.AndroidUtils.isRussianLocale

class CreateStickerAdsHandler(private val activity: CreateStickerActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val isRussianLocale = activity.isRussianLocale()
        val mutableMap = activity.adViewModel
        val dotViewModel = activity.binding

        if (isRussianLocale) {
            // AppLovin MAX banner, then the MAX interstitial
            val adView = MaxAdView(
                mutableMap.options.applovinUnitId,
                activity
            )
            // -1 is MATCH_PARENT for both width and height, so the banner fills the container.
            adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams(-1, -1))
            // As a color int, -1 is opaque white.
            adView.setBackgroundColor(-1)
            dotViewModel.contentContainer.setVisibility(View.VISIBLE)
            dotViewModel.contentContainer.addView(adView)
            // Every paid impression is forwarded to featureService with its network name, unit id,
            // format label and revenue. The listener is set before loadAd so the first impression
            // is reported too.
            adView.setRevenueListener { ad -> activity.featureService.logAdImpression(ad.networkName, ad.adUnitId, ad.format.label, ad.revenue) }
            adView.loadAd()
            activity.interstitialAd.loadAd()
        } else {
            // Banner from the layout, then a full-screen ad, each with its own request
            val fKeys = AdManagerAdRequest.Builder()
            val mappedAd = fKeys.build()
            val adView2 = dotViewModel.adView
            adView2.setVisibility(View.VISIBLE)
            dotViewModel.adView.loadAd(mappedAd)
            AdManagerInterstitialAd.load(
                activity,
                mutableMap.options.adUnitId,
                AdManagerAdRequest.Builder().build(),
                RewardedAdListener(activity)
            )
        }
    }
}
