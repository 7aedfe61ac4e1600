/*
 * Page callback for the main pager that shows or hides the add button each time a page is
 * selected.
 */
package app.mainscreen;

import androidx.viewpager2.widget.ViewPager2;

import app.dorrotia.stickers.app.ui.screen.main.MainActivity;

public final class MainPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        MainActivity mainActivity = this.activity;
        // With markedPosition 2, selecting page 2 shows the button and selecting 0 or 1 hides it.
        if (position == mainActivity.getPagerAdapter().markedPosition) {
            mainActivity.getBinding().addFab.show();
        } else {
            mainActivity.getBinding().addFab.hide();
        }
    }
}
