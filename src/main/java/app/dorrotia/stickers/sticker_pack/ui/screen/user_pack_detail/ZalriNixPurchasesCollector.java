/*
 * Coroutine body that asks its view model to cancel, by sending PackDetailState.CancelRequested to
 * onEvent, whenever a purchase-state boolean arrives as true. invoke creates a new instance
 * holding the boolean in isPurchased and runs it immediately, so values never share state. The
 * body has no suspension points.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel$listenPurchases$2", f = "ZalriNixViewModel.kt", l = {}, m = "invokeSuspend")
public final class ZalriNixPurchasesCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ZalriNixViewModel viewModel;
    public boolean isPurchased;

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        ZalriNixPurchasesCollector collector = new ZalriNixPurchasesCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        // A null value fails on unboxing and a non-Boolean fails on the cast, rather than being
        // read as false.
        collector.isPurchased = ((Boolean) obj).booleanValue();
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ZalriNixPurchasesCollector) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // False values are ignored; each true value sends the event again.
        if (this.isPurchased) {
            this.viewModel.onEvent(PackDetailState.CancelRequested.INSTANCE);
        }
        return kotlin.Unit.INSTANCE;
    }

    public ZalriNixPurchasesCollector(ZalriNixViewModel zalriNixViewModel, kotlin.coroutines.Continuation<? super ZalriNixPurchasesCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = zalriNixViewModel;
    }
}
