/*
 * Runs a one-shot effect that scrolls a view back to its origin when a hint flag is set. create
 * copies both captured values into a new instance, invoke creates one and runs invokeSuspend
 * immediately, and invokeSuspend never suspends and returns Unit.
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
@DebugMetadata(c = "app.dorrotia.stickers.feed.impl.ui.screen.feed.FeedScreenKt$SearchItem$1$3$3", f = "FeedScreen.kt", l = {}, m = "invokeSuspend")
public final class SearchItemEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean showHint;
    public final View viewProvider;

    public SearchItemEffect(boolean showHint, View viewProvider, Continuation<? super SearchItemEffect> continuation) {
        super(2, (Continuation) continuation);
        this.showHint = showHint;
        this.viewProvider = viewProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SearchItemEffect(this.showHint, this.viewProvider, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to CoroutineScope even though create ignores it, so a value
        // of any other type throws ClassCastException.
        return ((SearchItemEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // When showHint is false the view keeps its scroll position. scrollTo(0, 0) sets both the
        // horizontal and vertical offsets to zero.
        if (this.showHint) {
            this.viewProvider.scrollTo(0, 0);
        }
        return Unit.INSTANCE;
    }
}
