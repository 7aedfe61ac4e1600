/*
 * Coroutine body that decides whether the pack detail screen should be told about the ad-removal
 * product, and emits PackDetailEvent.ErrorEvent carrying that product id when every check passes.
 * The checks are early exits, each returning Unit without emitting. The remote flag must be on. A
 * user must be logged in and must not already be ads-free. A product id must be configured. The
 * payment counter must report that neither the modal nor the paywall was shown for that id. The
 * body has no suspension points, so it runs to the end in one step.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail;

import app.paywall.contract.AdRemovalChecker;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.user.User;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel$tryToShowAdRemoveModal$1", f = "PackDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class PackDetailAdRemoveModalTrigger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PackDetailViewModel viewModel;

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Builds a fresh instance bound to the same view model; the scope argument is not stored.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new PackDetailAdRemoveModalTrigger(this.viewModel, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on its own new instance, so repeated runs never share state.
        return ((PackDetailAdRemoveModalTrigger) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; on a normal start obj is Unit and
        // this passes.
        kotlin.ResultKt.throwOnFailure(obj);
        PackDetailViewModel packDetailViewModel = this.viewModel;
        if (!packDetailViewModel.getRemoteConfig().getShowAdRemoveModal()) {
            return kotlin.Unit.INSTANCE;
        }
        // Reads the login state's current value once instead of collecting it, so a later login
        // does not re-run these checks.
        User user = (User) packDetailViewModel.getAuthRepository().observeLoginState().getValue();
        if (user == null) {
            return kotlin.Unit.INSTANCE;
        }
        if (user.getProfile().isAdsFree()) {
            return kotlin.Unit.INSTANCE;
        }
        String productId = packDetailViewModel.getRemoteConfig().getAdRemoveProductId();
        if (productId == null) {
            return kotlin.Unit.INSTANCE;
        }
        AdRemovalChecker checker = packDetailViewModel.getPaymentUICounter();
        // Either flag is enough to skip; the product id is the key for both checks.
        if (checker.isModalShown(productId) || checker.isPaywallShown(productId)) {
            return kotlin.Unit.INSTANCE;
        }
        packDetailViewModel.emitAction(new PackDetailEvent.ErrorEvent(productId));
        return kotlin.Unit.INSTANCE;
    }

    public PackDetailAdRemoveModalTrigger(PackDetailViewModel packDetailViewModel, kotlin.coroutines.Continuation<? super PackDetailAdRemoveModalTrigger> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = packDetailViewModel;
    }
}
