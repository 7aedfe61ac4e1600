/*
 * Reacts to each new sign-in value for the feed view model. It writes the flag into the UI state
 * and, when the current section requires authentication, starts a reload of that section. create
 * makes a fresh instance holding the boolean, invoke builds one and runs invokeSuspend at once,
 * and invokeSuspend finishes without suspending. The view model's UI state flow is the shared
 * state read and replaced here.
 */
package app.feed.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

/* compiled from: FeedViewModel.kt */
@DebugMetadata(c = "app.dorrotia.stickers.feed.impl.ui.screen.feed.FeedViewModel$listenAuthChanges$4", f = "FeedViewModel.kt", l = {}, m = "invokeSuspend")
public final class AuthChangesCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the incoming value and read once in invokeSuspend.
    public boolean isSignedIn;
    public final FeedViewModel viewModel;

    public AuthChangesCollector(FeedViewModel feedViewModel, Continuation<? super AuthChangesCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = feedViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AuthChangesCollector authChangesCollector = new AuthChangesCollector(this.viewModel, (Continuation) continuation);
        // A non-Boolean argument throws ClassCastException, and a null one throws
        // NullPointerException when unboxed.
        authChangesCollector.isSignedIn = (Boolean) obj;
        return (Continuation<Unit>) (Continuation) authChangesCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        boolean signedIn = (Boolean) obj;
        Continuation cont = (Continuation) continuation;
        return ((AuthChangesCollector) (Object) create(Boolean.valueOf(signedIn), cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        boolean signedIn = this.isSignedIn;
        FeedViewModel feedViewModel = this.viewModel;
        // The state is rebuilt from its current value with the new sign-in flag.
        FeedState st = feedViewModel.getUiStateFlow().getValue();
        feedViewModel.setUiState(st.copy(st.getShowToolbar(), st.getCategory(), st.getItems(), st.getLoading(), st.getRefreshing(), st.getNextPageToken(), st.getNextPageLoadOffset(), st.getReloadRandomization(), st.getPackSearch(), st.getUserSearch(), st.getAdRemovePriceProductPrice(), st.getAdRemoveConfig(), signedIn, st.getPage(), st.getUserId()));
        kotlinx.coroutines.flow.StateFlow<FeedState> stateFlow = feedViewModel.getUiStateFlow();
        // The section is looked up after setUiState. When no current section is found, nothing is
        // reloaded.
        SectionItem section = FeedMapperKt.findCurrentSection(stateFlow.getValue());
        if (section != null && section.getRequiresAuth()) {
            String sectionId = FeedMapperKt.getCurrentSectionId(stateFlow.getValue());
            // The reload is launched as a separate coroutine in the view model scope, so this
            // lambda returns Unit without waiting for it.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(feedViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FeedLoadInitialCoroutine(false, feedViewModel, sectionId));
        }
        return Unit.INSTANCE;
    }
}
