package app.mainscreen;

import app.dorrotia.stickers.app.ui.screen.main.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Receives a loaded app-open ad and stores it on the activity; load errors are ignored.
 */
public final class MainActivityStateObserver extends AppOpenAd.AppOpenAdLoadCallback {

    public final MainActivity activity;

    public MainActivityStateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AppOpenAd value) {
        // Overwrites any earlier value. A failure leaves the previous appOpenAd unchanged.
        this.activity.setAppOpenAd(value);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
    }
}
