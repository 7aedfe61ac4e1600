package app.quaranix;

import android.view.View;

import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData2;
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackViewHolder;

import ev.a0_2;

import rv.l_2;
import rv.p;

/**
 * On click, passes the holder's current pack to onPackSelected.
 */
@kv.e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackViewHolder$1", f = "PackViewHolder.kt", l = {}, m = "invokeSuspend")
public final class PackViewHolderClickCoroutine extends kv.i_2 implements p {

    public final PackViewHolder holder;
    public final l_2<ItemData2, a0_2> onPackSelected;

    public PackViewHolderClickCoroutine(PackViewHolder packViewHolder, l_2<? super ItemData2, a0_2> callback, iv.d_2<? super PackViewHolderClickCoroutine> continuation) {
        super(2, (iv.d_2) continuation);
        this.holder = packViewHolder;
        this.onPackSelected = (l_2<ItemData2, a0_2>) callback;
    }

    @Override
    public final iv.d_2<a0_2> create(Object obj, iv.d_2<?> continuation) {
        return (iv.d_2<a0_2>) (iv.d_2) new PackViewHolderClickCoroutine(this.holder, this.onPackSelected, (iv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PackViewHolderClickCoroutine) (Object) create((View) obj, (iv.d_2) continuation)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        jv.a_2 coroutineSingletons = jv.a_2.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(result);
        // The pack is read at click time, not when the handler is created, so a rebound holder
        // reports its newest pack.
        ItemData2.Pack pack = this.holder.pack;
        // With no pack bound, the click is dropped and the callback never runs.
        if (pack != null) {
            this.onPackSelected.invoke(pack);
        }
        return a0_2.a;
    }
}
