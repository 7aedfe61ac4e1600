package app.packdetail;

import app.user.User;
import app.adconfig.AdConfig;
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEvent;
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel;

/**
 * Emits an interstitial ad event unless the current user is ad-free.
 */
@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel$tryToLoadAds$1", f = "PackDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class PackDetailLoadAdsContinuation extends kv.i_2 implements rv.p {

    public final PackDetailViewModel viewModel;

    public PackDetailLoadAdsContinuation(PackDetailViewModel packDetailViewModel, iv.d_2<? super PackDetailLoadAdsContinuation> continuation) {
        super(2, (iv.d_2) continuation);
        this.viewModel = packDetailViewModel;
    }

    @Override
    public final iv.d_2<ev.a0_2> create(Object obj, iv.d_2<?> continuation) {
        return (iv.d_2<ev.a0_2>) (iv.d_2) new PackDetailLoadAdsContinuation(this.viewModel, (iv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PackDetailLoadAdsContinuation) (Object) create((kotlinx.coroutines.h0_2) obj, (iv.d_2) continuation)).invokeSuspend(ev.a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        jv.a_2 coroutineSingletons = jv.a_2.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(result);
        // The user state is read once, when the block runs; later changes do not cancel an emitted
        // event.
        User user = (User) this.viewModel.authRepository.getUserState().getValue();
        // Only a non-null, ad-free user skips ads. With no user, the event is still emitted.
        if (user != null && user.profile.adFree) {
            return ev.a0_2.a;
        }
        PackDetailViewModel packDetailViewModel = this.viewModel;
        AdConfig adConfig = packDetailViewModel.mainConfig.adConfig;
        // Unit id and interval come from mainConfig as it is at this moment.
        packDetailViewModel.emitAction(new PackDetailEvent.InterstitialAdsEvent(adConfig.unitId, adConfig.interval));
        return ev.a0_2.a;
    }
}
