/*
 * Holds the effect for the user credits item: when the hint flag is true, it resets a view's
 * scroll position to the top-left corner. Each call to invoke builds a new instance through create
 * and runs its body at once. The body never suspends and always returns Unit.
 */
package app.feed.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import android.view.View;

/* compiled from: FeedScreen.kt */
@DebugMetadata(c = "app.dorrotia.stickers.feed.impl.ui.screen.feed.FeedScreenKt$UserCreditsItem$1$1$1", f = "FeedScreen.kt", l = {}, m = "invokeSuspend")
public final class UserCreditsEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean showHint;
    public final View viewProvider;

    public UserCreditsEffect(boolean showHint, View viewProvider, Continuation<? super UserCreditsEffect> continuation) {
        super(2, (Continuation) continuation);
        this.showHint = showHint;
        this.viewProvider = viewProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The incoming value is dropped, so the new instance carries only the captured flag and
        // view.
        return (Continuation<Unit>) (Continuation) new UserCreditsEffect(this.showHint, this.viewProvider, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument must be castable to CoroutineScope, or ClassCastException is thrown.
        return ((UserCreditsEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both scroll offsets go to zero only when showHint is true. Otherwise the view is left
        // untouched and Unit is still returned.
        if (this.showHint) {
            this.viewProvider.scrollTo(0, 0);
        }
        return Unit.INSTANCE;
    }
}
