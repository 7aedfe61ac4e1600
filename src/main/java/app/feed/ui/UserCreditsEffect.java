package app.feed.ui;

import continuation.Continuation;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import unit.Unit;

import views.ViewProvider;

/* compiled from: FeedScreen.kt */
@DebugMetadata(c = "app.dorrotia.stickers.feed.impl.ui.screen.feed.FeedScreenKt$UserCreditsItem$1$1$1", f = "FeedScreen.kt", l = {}, m = "invokeSuspend")
public final class UserCreditsEffect extends SuspendLambda implements Function2 {
    public final boolean showHint;
    public final ViewProvider viewProvider;

    public UserCreditsEffect(boolean showHint, ViewProvider viewProvider, Continuation<? super UserCreditsEffect> continuation) {
        super(2, (Continuation) continuation);
        this.showHint = showHint;
        this.viewProvider = viewProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a fresh instance with the same captured flag and provider, and the scope
        // argument is not kept.
        return (Continuation<Unit>) (Continuation) new UserCreditsEffect(this.showHint, this.viewProvider, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument must be castable to h0_2, or ClassCastException is thrown.
        return ((UserCreditsEffect) create((kotlinx.coroutines.h0_2) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(obj);
        // Only a shown hint triggers scrollTo(0, 0). The body never suspends and returns Unit.
        if (this.showHint) {
            this.viewProvider.scrollTo(0, 0);
        }
        return Unit.INSTANCE;
    }
}
