/*
 * Holds the state for re-entering ZalriNixViewModel.removePack: the view model, the last result, a
 * label and one view-model slot. invokeSuspend saves the result, marks label and calls removePack
 * with the view model, null and itself.
 */
package zalrinix;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel;

@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel", f = "ZalriNixViewModel.kt", l = {344}, m = "removePack")
public final class RemovePackContinuation extends kv.c_2 {

    public final ZalriNixViewModel viewModel;

    public Object result;

    public int label;

    public ZalriNixViewModel L$0;

    public RemovePackContinuation(ZalriNixViewModel zalriNixViewModel, iv.d_2<? super RemovePackContinuation> continuation) {
        super((iv.d_2) continuation);
        this.viewModel = zalriNixViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label is negative after this OR, whatever its low bits were.
        this.label |= Integer.MIN_VALUE;
        return ZalriNixViewModel.removePack(this.viewModel, null, this);
    }
}
