/*
 * Holds the state for re-entering ZalriNixViewModel.removeSticker: the view model, the last
 * result, a label and one view-model slot. invokeSuspend saves the result, marks label and calls
 * removeSticker with 0L, the view model, null and itself.
 */
package zalrinix;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel;

@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel", f = "ZalriNixViewModel.kt", l = {512}, m = "removeSticker")
public final class RemoveStickerContinuation extends kv.c_2 {

    public final ZalriNixViewModel viewModel;

    public Object result;

    public int label;

    public ZalriNixViewModel L$0;

    public RemoveStickerContinuation(ZalriNixViewModel zalriNixViewModel, iv.d_2<? super RemoveStickerContinuation> continuation) {
        super((iv.d_2) continuation);
        this.viewModel = zalriNixViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Example: label 0 becomes Integer.MIN_VALUE, because only bit 31 is then set.
        this.label |= Integer.MIN_VALUE;
        return ZalriNixViewModel.removeSticker(0L, this.viewModel, null, this);
    }
}
