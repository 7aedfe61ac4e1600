package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail;

import ev.a0_2;

/**
 * Runs once per emitted purchase flag. True asks the view model to go back through BackEvent, and
 * false does nothing.
 */
@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel$listenPurchases$2", f = "PackDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class PackDetailPurchasesCollector extends kv.i_2 implements rv.p {
    public final PackDetailViewModel viewModel;
    public boolean isPurchased;

    @Override
    public final iv.d_2<a0_2> create(Object obj, iv.d_2<?> continuation) {
        // Each emission gets a new instance holding its own flag, so parallel runs never share
        // isPurchased.
        PackDetailPurchasesCollector collector = new PackDetailPurchasesCollector(this.viewModel, (iv.d_2) continuation);
        // A null or non-Boolean value fails here, on the cast or the unboxing, before
        // invokeSuspend runs.
        collector.isPurchased = ((Boolean) obj).booleanValue();
        return (iv.d_2<a0_2>) (iv.d_2) collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PackDetailPurchasesCollector) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (iv.d_2) obj2)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        jv.a_2 coroutineSingletons = jv.a_2.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(obj);
        if (this.isPurchased) {
            this.viewModel.onEvent(PackDetailEvent.BackEvent.INSTANCE);
        }
        return a0_2.a;
    }

    public PackDetailPurchasesCollector(PackDetailViewModel packDetailViewModel, iv.d_2<? super PackDetailPurchasesCollector> continuation) {
        super(2, (iv.d_2) continuation);
        this.viewModel = packDetailViewModel;
    }
}
