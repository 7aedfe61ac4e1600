/*
 * Supplies a PackResourceRepository on demand: b() resolves that type by its class through a
 * lookup chain rooted at the owner stored by the constructor, passing null for both qualifier and
 * parameters.
 */
package app.dorrotia.stickers.app.ui.screen.pack_detail;

import android.content.ComponentCallbacks;

import base.sticker.kit.data.resource.PackResourceRepository;

import c1.w.b.a;
import c1.w.c.k;
import c1.w.c.v;

public final class ResourceRepositoryProvider extends k implements a {
    public final ComponentCallbacks owner;

    @Override
    public final Object b() {
        return x0.e.b.f.a.O1(this.owner).a.c().c(v.a(PackResourceRepository.class), null, null);
    }

    public ResourceRepositoryProvider(ComponentCallbacks componentCallbacks, f1.b.c.n.a qualifier, a parameters) {
        super(0);
        this.owner = componentCallbacks;
    }
}
