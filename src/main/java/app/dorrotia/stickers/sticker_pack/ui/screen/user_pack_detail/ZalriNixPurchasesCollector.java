package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail;

/**
 * A true purchase flag passes PackDetailState.CancelRequested to the view model's onEvent. False
 * emissions are ignored.
 */
@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel$listenPurchases$2", f = "ZalriNixViewModel.kt", l = {}, m = "invokeSuspend")
public final class ZalriNixPurchasesCollector extends kv.i_2 implements rv.p {

    public final ZalriNixViewModel viewModel;
    public boolean isPurchased;

    @Override
    public final iv.d_2<ev.a0_2> create(Object obj, iv.d_2<?> continuation) {
        // A fresh instance per emission keeps each flag separate. A null or non-Boolean value
        // fails on the cast or the unboxing.
        ZalriNixPurchasesCollector collector = new ZalriNixPurchasesCollector(this.viewModel, (iv.d_2) continuation);
        collector.isPurchased = ((Boolean) obj).booleanValue();
        return (iv.d_2<ev.a0_2>) (iv.d_2) collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ZalriNixPurchasesCollector) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (iv.d_2) obj2)).invokeSuspend(ev.a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        jv.a_2 coroutineSingletons = jv.a_2.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(obj);
        if (this.isPurchased) {
            this.viewModel.onEvent(PackDetailState.CancelRequested.INSTANCE);
        }
        return ev.a0_2.a;
    }

    public ZalriNixPurchasesCollector(ZalriNixViewModel zalriNixViewModel, iv.d_2<? super ZalriNixPurchasesCollector> continuation) {
        super(2, (iv.d_2) continuation);
        this.viewModel = zalriNixViewModel;
    }
}
