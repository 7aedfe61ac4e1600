/*
 * Coroutine body that sends the pack detail screen back when a purchase-state boolean arrives as
 * true. invoke builds a fresh instance through create, which copies the boolean into isPurchased,
 * and then runs invokeSuspend on that instance with Unit. Each emitted value therefore gets its
 * own copy of the state.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail;

import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel$listenPurchases$2", f = "PackDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class PackDetailPurchasesCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PackDetailViewModel viewModel;
    // Filled by create from the emitted value and read only by invokeSuspend.
    public boolean isPurchased;

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        PackDetailPurchasesCollector collector = new PackDetailPurchasesCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        collector.isPurchased = ((Boolean) obj).booleanValue();
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null argument fails on unboxing and a non-Boolean fails on the cast, so neither is
        // treated as false.
        return ((PackDetailPurchasesCollector) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // A false value does nothing. Every true value emits BackEvent, so repeated true values
        // emit it again.
        if (this.isPurchased) {
            this.viewModel.emitAction(PackDetailEvent.BackEvent.INSTANCE);
        }
        return kotlin.Unit.INSTANCE;
    }

    public PackDetailPurchasesCollector(PackDetailViewModel packDetailViewModel, kotlin.coroutines.Continuation<? super PackDetailPurchasesCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = packDetailViewModel;
    }
}
