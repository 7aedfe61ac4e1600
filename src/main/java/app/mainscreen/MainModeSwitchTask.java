/*
 * Only onAdDismissedFullScreenContent is overridden: it clears the app-open ad, passes mode to
 * onOptionSelected, then calls refresh. Any other full-screen event leaves the mode unapplied.
 */
package app.mainscreen;

import app.dorrotia.stickers.app.ui.screen.main.MainActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Applies a chosen mode after clearing the activity's app-open ad once it is dismissed.
 */
public final class MainModeSwitchTask extends FullScreenContentCallback {

    public final int mode;
    public final MainActivity activity;

    public MainModeSwitchTask(MainActivity mainActivity, int mode) {
        this.activity = mainActivity;
        this.mode = mode;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MainActivity mainActivity = this.activity;
        mainActivity.setAppOpenAd(null);
        MainViewModel viewModel = mainActivity.getViewModel();
        viewModel.onOptionSelected(this.mode);
        viewModel.refresh();
    }
}
