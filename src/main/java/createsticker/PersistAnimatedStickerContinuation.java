/*
 * Resume frame for persistAnimatedSticker, holding the view model in model together with result
 * and label across the suspension. invokeSuspend stores the resumed value, turns label negative by
 * setting its sign bit, and calls persistAnimatedSticker again with 0L, null and itself.
 */
package createsticker;

import iv.d_2;

import kv.c_2;

import kv.e_2;

@e_2(c = "app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerViewModel", f = "CreateStickerViewModel.kt", l = {146}, m = "persistAnimatedSticker")
public final class PersistAnimatedStickerContinuation extends c_2 {
    public Object result;

    public int label;

    public CreateStickerViewModel model;

    public final CreateStickerViewModel viewModel;
    public PersistAnimatedStickerContinuation(CreateStickerViewModel viewModel, d_2<? super PersistAnimatedStickerContinuation> continuation) {
        super((d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // This frame stores no long value and no second argument, so 0L and null are passed in
        // their place.
        return CreateStickerViewModel.persistAnimatedSticker(viewModel, 0L, null, this);
    }
}
