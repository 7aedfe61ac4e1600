package app.mainscreen;

import app.dorrotia.stickers.app.ui.screen.main.MainActivity;

/**
 * Receives a loaded ad through g and stores it on the activity; errors through f are ignored.
 */
public final class MainActivityStateObserver extends fk.b_2 {

    public final MainActivity activity;

    public MainActivityStateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void g(Object value) {
        // Overwrites any earlier value. A failure leaves the previous loadedAd unchanged.
        this.activity.loadedAd = (fk.a_2) value;
    }

    @Override
    public final void f(xj.j_2 error) {
    }
}
