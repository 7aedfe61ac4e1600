/*
 * Load callback that hands a loaded interstitial to the activity through setAdLoader; a failed
 * load calls nothing on the activity.
 */
package app.packdetail;

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity;

public final class PackDetailActivityObserver extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    public final PackDetailActivity activity;

    public PackDetailActivityObserver(PackDetailActivity packDetailActivity) {
        this.activity = packDetailActivity;
    }

    @Override
    public final void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd value) {
        this.activity.setAdLoader(value);
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
    }
}
