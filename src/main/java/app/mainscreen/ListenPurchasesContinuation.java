package app.mainscreen;

/**
 * Handles each purchase-state value. Only a true value produces an action.
 */
@kv.e_2(c = "app.dorrotia.stickers.app.ui.screen.main.MainViewModel$listenPurchases$2", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class ListenPurchasesContinuation extends kv.i_2 implements rv.p {

    public boolean purchased;
    public final MainViewModel viewModel;

    public ListenPurchasesContinuation(MainViewModel mainViewModel, iv.d_2<? super ListenPurchasesContinuation> continuation) {
        super(2, (iv.d_2) continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final iv.d_2<ev.a0_2> create(Object obj, iv.d_2<?> continuation) {
        ListenPurchasesContinuation copy = new ListenPurchasesContinuation(this.viewModel, (iv.d_2) continuation);
        // Unboxes the incoming value, so a null Boolean throws NullPointerException here.
        copy.purchased = ((Boolean) obj).booleanValue();
        return (iv.d_2<ev.a0_2>) (iv.d_2) copy;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ListenPurchasesContinuation) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (iv.d_2) continuation)).invokeSuspend(ev.a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        jv.a_2 coroutineSingletons = jv.a_2.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(obj);
        // A false value sends nothing; a true value sends Pending each time it arrives, so
        // repeated true values send repeated actions.
        if (this.purchased) {
            UiAction.Pending pending = UiAction.Pending.INSTANCE;
            this.viewModel.sendAction(pending);
        }
        return ev.a0_2.a;
    }
}
