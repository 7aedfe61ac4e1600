/*
 * Receives the result of an interstitial ad load and hands a loaded ad to the activity through
 * setAdsHelper. A failed load does nothing, so the activity's ad stays as it was.
 */
package zalrinix;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity;

public final class PackDetailSubscriber extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    public final ZalriNixActivity activity;

    public PackDetailSubscriber(ZalriNixActivity zalriNixActivity) {
        this.activity = zalriNixActivity;
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
    }

    @Override
    public final void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        this.activity.setAdsHelper(ad);
    }
}
