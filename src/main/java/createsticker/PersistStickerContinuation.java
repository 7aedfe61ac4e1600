/*
 * Resume frame for persistSticker: model, result and label live here while the call is suspended.
 * On resume, the value goes into result and the sign bit of label is set, so 0 becomes
 * Integer.MIN_VALUE.
 */
package createsticker;

import iv.d_2;

import kv.c_2;

import kv.e_2;

@e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerViewModel", f = "CreateStickerViewModel.kt", l = {140}, m = "persistSticker")
public final class PersistStickerContinuation extends c_2 {
    public Object result;

    public int label;

    public CreateStickerViewModel model;

    public final CreateStickerViewModel viewModel;
    public PersistStickerContinuation(CreateStickerViewModel viewModel, d_2<? super PersistStickerContinuation> continuation) {
        super((d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // 0L and null fill the arguments this frame does not store, and the frame passes itself as
        // the last argument.
        return CreateStickerViewModel.persistSticker(viewModel, 0L, null, this);
    }
}
