package app.ui.binding;

import app.dorrotia.stickers.create_sticker.ui.screen.emoji_select.EmojiRenderView;

import c7.a_2;

/**
 * Holds one EmojiRenderView, fixed at construction.
 */
public final class EmojiRenderBinding implements a_2 {

    public final EmojiRenderView emojiRenderView;

    public EmojiRenderBinding(EmojiRenderView emojiRenderView) {
        this.emojiRenderView = emojiRenderView;
    }
}
