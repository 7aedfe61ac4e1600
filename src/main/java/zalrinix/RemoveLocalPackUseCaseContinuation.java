/*
 * Keeps what StickerSyncer.syncPack needs to resume: the syncer it belongs to, the received
 * result, a label and three value slots. invokeSuspend stores the result, marks label and calls
 * syncPack again with null and itself.
 */
package zalrinix;

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerSyncer;

@kv.e_2(c = "app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.RemoveLocalPackUseCase", f = "RemoveLocalPackUseCase.kt", l = {26, 30, 35, 45}, m = "invoke")
public final class RemoveLocalPackUseCaseContinuation extends kv.c_2 {

    public final StickerSyncer useCase;

    public Object result;

    public int label;

    public StickerSyncer L$0;

    public String L$1;

    public String L$2;

    public RemoveLocalPackUseCaseContinuation(StickerSyncer stickerSyncer, iv.d_2<? super RemoveLocalPackUseCaseContinuation> continuation) {
        super((iv.d_2) continuation);
        this.useCase = stickerSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in bit 31 keeps label's low bits, so 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.syncPack(null, this);
    }
}
