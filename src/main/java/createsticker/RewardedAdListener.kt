package createsticker

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

/** Shows the full-screen ad of the create-sticker screen once it has loaded; a failed load shows nothing. */
class RewardedAdListener(private val activity: CreateStickerActivity) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        ad.show(activity)
    }
}
