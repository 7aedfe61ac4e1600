package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail;

import billing.AdRemovalChecker;

import ev.a0_2;

import kotlinx.coroutines.CoroutineScope;

import app.user.User;

/**
 * Sends ErrorEvent carrying the product id only when every check passes: the feature is enabled, a
 * user is present and not premium, a product id is set, and the product is neither purchased nor
 * pending. Any failed check returns without an event.
 */
@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel$tryToShowAdRemoveModal$1", f = "PackDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class PackDetailAdRemoveModalTrigger extends kv.i_2 implements rv.p {
    public final PackDetailViewModel viewModel;

    @Override
    public final iv.d_2<a0_2> create(Object obj, iv.d_2<?> continuation) {
        return (iv.d_2<a0_2>) (iv.d_2) new PackDetailAdRemoveModalTrigger(this.viewModel, (iv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PackDetailAdRemoveModalTrigger) (Object) create((CoroutineScope) obj, (iv.d_2) obj2)).invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        jv.a_2 coroutineSingletons = jv.a_2.COROUTINE_SUSPENDED;
        com.google.gson.internal.c_2.m(obj);
        PackDetailViewModel packDetailViewModel = this.viewModel;
        if (!packDetailViewModel.adRemoveConfig.isEnabled()) {
            return a0_2.a;
        }
        // Reads the flow's current value once and does not wait for a user.
        User user = (User) packDetailViewModel.userRepository.getUserFlow().getValue();
        if (user == null) {
            return a0_2.a;
        }
        if (user.profile.isPremium) {
            return a0_2.a;
        }
        String productId = packDetailViewModel.adRemoveConfig.getProductId();
        if (productId == null) {
            return a0_2.a;
        }
        AdRemovalChecker checker = packDetailViewModel.adRemovalChecker;
        // A pending purchase counts the same as a completed one, so the modal stays hidden while a
        // payment settles.
        if (checker.isPurchased(productId) || checker.isPending(productId)) {
            return a0_2.a;
        }
        packDetailViewModel.onEvent(new PackDetailEvent.ErrorEvent(productId));
        return a0_2.a;
    }

    public PackDetailAdRemoveModalTrigger(PackDetailViewModel packDetailViewModel, iv.d_2<? super PackDetailAdRemoveModalTrigger> continuation) {
        super(2, (iv.d_2) continuation);
        this.viewModel = packDetailViewModel;
    }
}
