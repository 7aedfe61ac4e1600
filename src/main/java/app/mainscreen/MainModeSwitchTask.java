package app.mainscreen;

import app.dorrotia.stickers.app.ui.screen.main.MainActivity;

/**
 * Applies a chosen mode after clearing the activity's loaded ad.
 */
public final class MainModeSwitchTask extends android.support.v4.media.a_2 {

    public final int mode;
    public final MainActivity activity;

    public MainModeSwitchTask(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.mode = i;
    }

    @Override
    public final void Q0() {
        MainActivity mainActivity = this.activity;
        // Cleared before the mode is applied. onOptionSelected always runs before refresh.
        mainActivity.loadedAd = null;
        MainViewModel viewModel = mainActivity.getViewModel();
        int i = this.mode;
        viewModel.onOptionSelected(i);
        viewModel.refresh();
    }
}
