/*
 * Coroutine body that decides whether the pack detail screen requests interstitial ads. It reads
 * the current login state once. A logged-in user whose profile is ads-free ends the body with no
 * event. In every other case, including when no user is logged in, it reads the options from the
 * main config and emits an InterstitialAdsEvent. create ignores its argument and builds a fresh
 * instance that shares the view model.
 */
package app.packdetail;

import app.user.User;
import app.config3.RemoteConfigData;
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEvent;
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel$tryToLoadAds$1", f = "PackDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class PackDetailLoadAdsContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final PackDetailViewModel viewModel;

    public PackDetailLoadAdsContinuation(PackDetailViewModel packDetailViewModel, kotlin.coroutines.Continuation<? super PackDetailLoadAdsContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = packDetailViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new PackDetailLoadAdsContinuation(this.viewModel, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A first argument that is not a CoroutineScope throws ClassCastException.
        return ((PackDetailLoadAdsContinuation) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // getValue is a one-time snapshot, so a later login change does not rerun this check.
        User user = (User) this.viewModel.getAuthRepository().observeLoginState().getValue();
        // A null user skips the profile check and goes on to request ads.
        if (user != null && user.getProfile().isAdsFree()) {
            return kotlin.Unit.INSTANCE;
        }
        PackDetailViewModel packDetailViewModel = this.viewModel;
        RemoteConfigData adConfig = packDetailViewModel.getMainConfig().getOptions();
        // The AdMob unit id comes first and the AppLovin id second.
        packDetailViewModel.emitAction(new PackDetailEvent.InterstitialAdsEvent(adConfig.getAdmobUnitId(), adConfig.getApplovinUnitId()));
        return kotlin.Unit.INSTANCE;
    }
}
