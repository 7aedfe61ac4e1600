package app.packdetail;

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity;

/**
 * Stores a loaded ad loader on the pack detail activity; errors are ignored.
 */
public final class PackDetailActivityObserver extends fk.b_2 {

    public final PackDetailActivity activity;

    public PackDetailActivityObserver(PackDetailActivity packDetailActivity) {
        this.activity = packDetailActivity;
    }

    @Override
    public final void g(Object value) {
        // Replaces any earlier loader. On failure the previous value stays.
        this.activity.adLoader = (fk.a_2) value;
    }

    @Override
    public final void f(xj.j_2 error) {
    }
}
