/*
 * Adapts the AppLovin MAX rewarded-ad listener to one boolean callback for the load step. A
 * successful load passes true and a failed load passes false. Display, click, video and reward
 * events are no-ops, so this listener never reports what happens once the ad is on screen.
 */
package app.ads;


import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RewardedLoadListener implements MaxRewardedAdListener {
    /**
     * Called with the outcome of each load event the SDK reports.
     */
    public final Function1<? super Boolean, Unit> onLoaded;

    public RewardedLoadListener(Function1<? super Boolean, Unit> onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        this.onLoaded.invoke(true);
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        this.onLoaded.invoke(false);
    }

    /**
     * The events from here down are empty because this listener only tracks the load.
     */
    @Override
    public final void onAdHidden(MaxAd ad) {
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
    }

    @Override
    public final void onRewardedVideoCompleted(MaxAd ad) {
    }
}
