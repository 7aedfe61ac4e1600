/*
 * Coroutine body that takes one boolean at a time and stores it in purchased. create copies the
 * lambda for a new continuation, invoke chains create with invokeSuspend, and invokeSuspend calls
 * sendAction(UiAction.Pending) on the view model only when the value is true. A false value
 * returns Unit and does nothing else.
 */
package app.mainscreen;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.app.ui.screen.main.MainViewModel$listenPurchases$2", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class ListenPurchasesContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    // Set by create on each new copy, not by the constructor, so it is false until create runs.
    public boolean purchased;
    public final MainViewModel viewModel;

    public ListenPurchasesContinuation(MainViewModel mainViewModel, kotlin.coroutines.Continuation<? super ListenPurchasesContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        ListenPurchasesContinuation copy = new ListenPurchasesContinuation(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        // Unboxing a null argument would throw NullPointerException here.
        copy.purchased = ((Boolean) obj).booleanValue();
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) copy;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ListenPurchasesContinuation) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit, so this throws only when resumed with a failed result.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.purchased) {
            UiAction.Pending pending = UiAction.Pending.INSTANCE;
            this.viewModel.sendAction(pending);
        }
        return kotlin.Unit.INSTANCE;
    }
}
