package zalrinix;

import androidx.lifecycle.Observer;

import app.dorrotia.stickers.R;
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity;

/**
 * Forwards the processing state to the activity's loading dialog.
 */
public final class ProcessingMessageObserver implements Observer<Boolean> {

    /**
     * containing ZalriNixActivity
     */
    public final ZalriNixActivity activity;

    /**
     * Creates observer function that shows the progress indicator
     */
    public ProcessingMessageObserver(ZalriNixActivity activity) {

        this.activity = activity;
    }

    /**
     * Passes the state to the activity with the processing message
     */
    @Override
    public void onChanged(Boolean obj) {

        // The cast unboxes a Boolean; a null value throws NullPointerException, so the observed
        // data must always hold true or false.
        final boolean visible = (boolean) obj;

        ZalriNixActivity.showLoading(activity, visible, R.string.dialog_all_message_processing);
    }
}
