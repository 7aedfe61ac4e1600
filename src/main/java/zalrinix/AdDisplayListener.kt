/*
 * Handles the outcome of an interstitial ad shown before a share target. On a failed display or a
 * hidden ad it first clears the activity's interstitialAd. A hidden ad then passes the target to
 * onShareTarget, while a failed display passes it to onShareTargetSilently and closes the add
 * view. The load, click and display callbacks do nothing.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ShareTarget
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class AdDisplayListener(
    val activity: ZalriNixActivity,
    val action: ShareTarget,
) : MaxAdListener {
    override fun onAdDisplayFailed(
        ad: MaxAd?,
        error: MaxError,
    ) {
        activity.interstitialAd = null
        val viewModel = activity.viewModel
        // Only platform and mode targets are forwarded; any other kind is dropped, but
        // closeAddView still runs.
        when (val current = action) {
            is ShareTarget.PlatformShareTarget -> viewModel.onShareTargetSilently(current)
            is ShareTarget.ModeShareTarget -> viewModel.onShareTargetSilently(current)
            else -> {}
        }
        viewModel.closeAddView()
    }

    override fun onAdHidden(ad: MaxAd?) {
        activity.interstitialAd = null
        activity.viewModel.onShareTarget(action)
    }

    override fun onAdClicked(ad: MaxAd?) {
    }

    override fun onAdDisplayed(ad: MaxAd?) {
    }

    override fun onAdLoadFailed(
        adUnitId: String?,
        error: MaxError?,
    ) {
    }

    override fun onAdLoaded(ad: MaxAd?) {
    }
}
