package app.feed.ui;

import continuation.Continuation;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import scopes.ViewModelScopes;

import unit.Unit;

/* compiled from: FeedViewModel.kt */
@DebugMetadata(c = "app.dorrotia.stickers.feed.impl.ui.screen.feed.FeedViewModel$listenAuthChanges$4", f = "FeedViewModel.kt", l = {}, m = "invokeSuspend")
public final class AuthChangesCollector extends SuspendLambda implements Function2 {
    public boolean isSignedIn;
    public final FeedViewModel viewModel;

    public AuthChangesCollector(FeedViewModel feedViewModel, Continuation<? super AuthChangesCollector> continuation) {
        // The arity of 2 matches invoke, which takes the sign-in flag and a continuation.
        super(2, (Continuation) continuation);
        this.viewModel = feedViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AuthChangesCollector authChangesCollector = new AuthChangesCollector(this.viewModel, (Continuation) continuation);
        // Each emission gets a fresh instance holding its own flag. A null or non-Boolean value
        // fails the cast or the unboxing.
        authChangesCollector.isSignedIn = (Boolean) obj;
        return (Continuation<Unit>) (Continuation) authChangesCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        boolean signedIn = (Boolean) obj;
        Continuation cont = (Continuation) continuation;
        return ((AuthChangesCollector) create(Boolean.valueOf(signedIn), cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(obj);
        boolean signedIn = this.isSignedIn;
        FeedViewModel feedViewModel = this.viewModel;
        // The state is rebuilt from its current value, with the negated sign-in flag passed in.
        feedViewModel.setUiState(FeedState.copy$default((FeedState) feedViewModel.uiStateFlow.getValue(), null, null, false, false, null, null, false, false, null, null, !signedIn, 0, 12287));
        kotlinx.coroutines.flow.m0_2 stateFlow = feedViewModel.uiStateFlow;
        // The section is read again after the update. A null section, or one that doesn't need
        // sign-in, skips the reload.
        FeedSection section = FeedStateExtensions.findCurrentSection((FeedState) stateFlow.getValue());
        if (section != null && section.requiresSignIn) {
            String sectionId = FeedStateExtensions.currentSectionId((FeedState) stateFlow.getValue());
            // Runs on both sign-in and sign-out, relaunching the current section's initial load in
            // the view-model scope.
            kotlinx.coroutines.h_2.b(ViewModelScopes.scopeOf(feedViewModel), null, 0, new InitialLoadBlock(false, feedViewModel, sectionId, null), 3);
        }
        // Nothing here suspends, so the body completes in one pass.
        return Unit.INSTANCE;
    }
}
