/*
 * Holds the state for re-entering StickerDeleter.deleteSticker: the deleter, the last result, a
 * label, and typed slots for a deleter, a long, a String, a LocalStickerPack and a LocalSticker.
 * invokeSuspend records the result, marks label and calls deleteSticker with 0L, null and itself.
 */
package zalrinix;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerDeleter;

import tallelio.LocalSticker;
import tallelio.LocalStickerPack;

@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.RemoveStickerUseCase", f = "RemoveStickerUseCase.kt", l = {23, 27, 28, 34}, m = "invoke")
public final class RemoveStickerUseCaseContinuation extends kv.c_2 {

    public final StickerDeleter useCase;

    public Object result;

    public int label;

    public StickerDeleter L$0;

    public long J$0;

    public LocalStickerPack L$2;

    public LocalSticker L$3;

    public String L$1;

    public RemoveStickerUseCaseContinuation(StickerDeleter stickerDeleter, iv.d_2<? super RemoveStickerUseCaseContinuation> continuation) {
        super((iv.d_2) continuation);
        this.useCase = stickerDeleter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is set without clearing the others, so label 4 becomes -2147483644.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.deleteSticker(0L, null, this);
    }
}
