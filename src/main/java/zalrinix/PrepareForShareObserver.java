package zalrinix;

import androidx.lifecycle.Observer;

import app.dorrotia.stickers.R;
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity;

/**
 * Like the processing observers but with the share-preparation message; the observed value must be
 * a non-null Boolean or the cast throws.
 */
public final class PrepareForShareObserver implements Observer<Boolean> {

    /**
     * containing ZalriNixActivity
     */
    public final ZalriNixActivity activity;

    /**
     * Creates observer for the share preparation progress indicator
     */
    public PrepareForShareObserver(ZalriNixActivity activity) {

        this.activity = activity;
    }

    /**
     * Passes the state to the activity with the share preparation message
     */
    @Override
    public void onChanged(Boolean obj) {

        final boolean visible = (boolean) obj;

        ZalriNixActivity.showLoading(activity, visible, R.string.dialog_user_pack_detail_prepare_for_share);
    }
}
