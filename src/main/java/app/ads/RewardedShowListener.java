/*
 * Reports how a shown rewarded ad ended. When the ad is hidden or fails to display, it first
 * clears the ad stored on the shared MaxRewardedAdLoader, then passes true for hidden or false for
 * failed display to the dismissal callback. Because the holder is cleared first, the callback
 * never sees the used ad still stored there. Load, click and reward events are ignored.
 */
package app.ads;


import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RewardedShowListener implements MaxRewardedAdListener {
    public final MaxRewardedAdLoader adHolder;
    public final Function1<? super Boolean, Unit> onDismissed;

    public RewardedShowListener(MaxRewardedAdLoader adHolder, Function1<? super Boolean, Unit> onDismissed) {
        this.adHolder = adHolder;
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display also empties the holder, so the ad that failed is not kept for later
        // use.
        this.adHolder.ad = null;
        this.onDismissed.invoke(false);
    }

    /**
     * True here only means the ad was closed; onUserRewarded is empty, so it does not confirm a
     * reward was earned.
     */
    @Override
    public final void onAdHidden(MaxAd ad) {
        this.adHolder.ad = null;
        this.onDismissed.invoke(true);
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public final void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
    }
}
