package zalrinix;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity;

public final class PackDetailSubscriber extends fk.b_2 {

    public final ZalriNixActivity activity;

    public PackDetailSubscriber(ZalriNixActivity zalriNixActivity) {
        this.activity = zalriNixActivity;
    }

    @Override
    public final void f(xj.j_2 loadAdError) {
    }

    @Override
    public final void g(Object obj) {
        fk.a_2 ad = (fk.a_2) obj;
        this.activity.adsHelper = ad;
    }
}
