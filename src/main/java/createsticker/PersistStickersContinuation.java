/*
 * Resume frame for persistStickers, keeping the view model, the resumed result and label between
 * suspensions. invokeSuspend sets label's sign bit, making it negative whatever its previous
 * value.
 */
package createsticker;

import iv.d_2;

import kv.c_2;

import kv.e_2;

@e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerViewModel", f = "CreateStickerViewModel.kt", l = {152}, m = "persistStickers")
public final class PersistStickersContinuation extends c_2 {
    public Object result;

    public int label;

    public CreateStickerViewModel model;

    public final CreateStickerViewModel viewModel;
    public PersistStickersContinuation(CreateStickerViewModel viewModel,
        d_2<? super PersistStickersContinuation> continuation) {
        super((d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // It then re-enters persistStickers with 0L and null, since this frame holds neither
        // original argument.
        return CreateStickerViewModel.persistStickers(viewModel, 0L, null, this);
    }
}
