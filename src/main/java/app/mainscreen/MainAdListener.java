/*
 * MaxAdListener bound to one activity and one mode. When the interstitial is hidden or fails to
 * display, it clears the activity's interstitial, passes mode to the view model's
 * onOptionSelected, then calls refresh. The load, load-failure, click and display callbacks do
 * nothing, so only these two outcomes apply the mode.
 */
package app.mainscreen;

import app.dorrotia.stickers.app.ui.screen.main.MainActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MainAdListener implements MaxAdListener {

    public final int mode;
    public final MainActivity activity;

    public MainAdListener(MainActivity mainActivity, int mode) {
        this.activity = mainActivity;
        this.mode = mode;
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        MainActivity mainActivity = this.activity;
        mainActivity.setInterstitialAd(null);
        MainViewModel viewModel = mainActivity.getViewModel();
        viewModel.onOptionSelected(this.mode);
        viewModel.refresh();
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        MainActivity mainActivity = this.activity;
        mainActivity.setInterstitialAd(null);
        MainViewModel viewModel = mainActivity.getViewModel();
        viewModel.onOptionSelected(this.mode);
        viewModel.refresh();
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
    }
}
