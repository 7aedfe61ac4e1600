/*
 * Coroutine body that receives a View and runs the stored action. create ignores the view and
 * builds a fresh copy carrying the same action. invoke casts its first argument to View, creates
 * that copy and runs invokeSuspend with Unit at once. Nothing suspends, so the action runs
 * synchronously inside invoke.
 */
package app.quaranix;

import android.view.View;



@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.CreatePackViewHolder$1", f = "CreatePackViewHolder.kt", l = {}, m = "invokeSuspend")
public final class CreatePackClickHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> action;

    public CreatePackClickHandler(kotlin.jvm.functions.Function0<kotlin.Unit> provider, kotlin.coroutines.Continuation<? super CreatePackClickHandler> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.action = provider;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CreatePackClickHandler(this.action, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A non-View first argument throws ClassCastException before the action runs.
        return ((CreatePackClickHandler) (Object) create((View) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Any exception from the action propagates out of invokeSuspend.
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
