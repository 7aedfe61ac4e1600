/*
 * Supplies the StickerRepository on demand: b() resolves it by class through a lookup chain
 * starting from the stored owner, with a null qualifier and null parameters.
 */
package app.dorrotia.stickers.app.ui.screen.pack_detail;

import android.content.ComponentCallbacks;

import base.sticker.kit.data.sticker.StickerRepository;

import c1.w.b.a;
import c1.w.c.k;
import c1.w.c.v;

public final class StickerRepositoryProvider extends k implements a {
    public final ComponentCallbacks owner;

    @Override
    public final Object b() {
        return x0.e.b.f.a.O1(this.owner).a.c().c(v.a(StickerRepository.class), null, null);
    }

    public StickerRepositoryProvider(ComponentCallbacks componentCallbacks, f1.b.c.n.a qualifier, a parameters) {
        super(0);
        this.owner = componentCallbacks;
    }
}
