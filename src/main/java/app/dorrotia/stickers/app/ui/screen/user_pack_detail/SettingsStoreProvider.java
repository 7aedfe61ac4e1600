/*
 * Supplier whose b() looks up a PackResourceRepository in the container reached through the stored
 * ComponentCallbacks, passing null for both lookup arguments; ZalriNixActivity keeps it as
 * settingsStore.
 */
package app.dorrotia.stickers.app.ui.screen.user_pack_detail;

import android.content.ComponentCallbacks;

import app.dorrotia.stickers.data.pack.PackResourceRepository;

import c1.w.b.a;
import c1.w.c.k;
import c1.w.c.v;

public final class SettingsStoreProvider extends k implements c1.w.b.a {
    public final ComponentCallbacks componentCallbacks;

    @Override
    public final Object b() {
        return x0.e.b.f.a.O1(this.componentCallbacks).a.c().c(v.a(PackResourceRepository.class), null, null);
    }

    public SettingsStoreProvider(ComponentCallbacks componentCallbacks, f1.b.c.n.a qualifier, a parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
    }
}
