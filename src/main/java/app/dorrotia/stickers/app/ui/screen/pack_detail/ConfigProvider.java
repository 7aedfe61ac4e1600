/*
 * Supplies the AppConfigHolder on demand: each call to b() resolves that type by its class through
 * a lookup chain that starts at the owner given to the constructor, with no qualifier or
 * parameters.
 */
package app.dorrotia.stickers.app.ui.screen.pack_detail;

import android.content.ComponentCallbacks;

import base.sticker.kit.data.config.AppConfigHolder;

import c1.w.b.a;
import c1.w.c.k;
import c1.w.c.v;

public final class ConfigProvider extends k implements a {
    public final ComponentCallbacks owner;

    @Override
    public final Object b() {
        return x0.e.b.f.a.O1(this.owner).a.c().c(v.a(AppConfigHolder.class), null, null);
    }

    public ConfigProvider(ComponentCallbacks componentCallbacks, f1.b.c.n.a qualifier, a parameters) {
        super(0);
        this.owner = componentCallbacks;
    }
}
