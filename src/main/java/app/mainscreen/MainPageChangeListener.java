package app.mainscreen;

import androidx.viewpager2.widget.ViewPager2;

import app.dorrotia.stickers.app.ui.screen.main.MainActivity;

public final class MainPageChangeListener extends ViewPager2.e_2 {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * On every page change the action button gets h on the adapter's marked page and m on any
     * other page.
     */
    @Override
    public final void c(int position) {
        MainActivity mainActivity = this.activity;
        if (position == mainActivity.getPagerAdapter().markedPosition) {
            mainActivity.getBinding().actionButton.h(null, true);
        } else {
            mainActivity.getBinding().actionButton.m(null, true);
        }
    }
}
