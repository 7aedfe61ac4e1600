/*
 * Handles an AppLovin MAX interstitial for PackDetailActivity. When the ad is hidden or fails to
 * display, it clears the activity's interstitialAd and calls addPackToApp with the
 * PackDetailEffect given at construction. The load, click and display callbacks do nothing.
 */
package app.packdetail

import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEffect
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import kotlinx.coroutines.launch

class PackDetailAdListener(
    private val activity: PackDetailActivity,
    private val platform: PackDetailEffect
) : MaxAdListener {
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        activity.interstitialAd = null
        val viewModel = activity.viewModel
        viewModel.addPackToApp(platform)
        // Only the display-failure path does this: after addPackToApp it also launches
        // PackDetailLoadAdsContinuation in the view model's scope.
        viewModel.viewModelScope.launch(block = PackDetailLoadAdsContinuation(viewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }
    override fun onAdHidden(ad: MaxAd) {
        activity.interstitialAd = null
        val viewModel = activity.viewModel
        viewModel.addPackToApp(platform)
    }
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdLoaded(ad: MaxAd) {}
}
