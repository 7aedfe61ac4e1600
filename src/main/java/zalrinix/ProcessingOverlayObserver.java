package zalrinix;

import androidx.lifecycle.Observer;

import app.dorrotia.stickers.R;
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity;

/**
 * Forwards the processing state to the activity's loading dialog.
 */
public final class ProcessingOverlayObserver implements Observer<Boolean> {

    /**
     * containing ZalriNixActivity
     */
    public final ZalriNixActivity activity;

    /**
     * Creates observer function that shows the progress indicator
     */
    public ProcessingOverlayObserver(ZalriNixActivity activity) {

        this.activity = activity;
    }

    /**
     * Passes the state to the activity with the processing message
     */
    @Override
    public void onChanged(Boolean obj) {

        // Any value other than a non-null Boolean throws, on the cast or on unboxing.
        final boolean visible = (boolean) obj;

        // Shows the same processing message as ProcessingMessageObserver.
        ZalriNixActivity.showLoading(activity, visible, R.string.dialog_all_message_processing);
    }
}
