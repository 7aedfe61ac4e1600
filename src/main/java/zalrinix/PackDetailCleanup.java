package zalrinix;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ShareTarget;

public final class PackDetailCleanup extends com.google.android.gms.ads.FullScreenContentCallback {

    /**
     * containing ZalriNixActivity
     */
    public final ZalriNixActivity activity;

    /**
     * Target handed to the activity's view model
     */
    public final ShareTarget observer;

    public PackDetailCleanup(ZalriNixActivity activity, ShareTarget observer) {

        this.activity = activity;
        this.observer = observer;
    }

    /**
     * Drops the activity's ad and passes the target on to its view model
     */
    @Override
    public void onAdDismissedFullScreenContent() {

        final ZalriNixActivity activity = this.activity;

        // The ad reference is cleared before the view model call, so it is dropped even if that
        // call throws.
        activity.setAdsHelper(null);

        activity.getViewModel().proceed(observer);
    }
}
