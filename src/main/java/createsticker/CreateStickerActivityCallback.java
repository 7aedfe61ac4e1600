/*
 * Event callback bound to a single activity, which it keeps for its lifetime; delivering an event
 * to it has no side effect.
 */
package createsticker;

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity;

import callback.BaseCallback;

public final class CreateStickerActivityCallback extends BaseCallback {
  public final CreateStickerActivity activity;
  public CreateStickerActivityCallback(CreateStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onEvent(Object result) {
    // The result is ignored.
  }
}
