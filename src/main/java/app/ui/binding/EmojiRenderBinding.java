/*
 * Binding whose only view, an EmojiRenderView, is also its root, so getRoot returns that same view
 * with its concrete type.
 */
package app.ui.binding;

import app.dorrotia.stickers.create_sticker.ui.screen.emoji_select.EmojiRenderView;

import androidx.viewbinding.ViewBinding;

public final class EmojiRenderBinding implements ViewBinding {

    public final EmojiRenderView emojiRenderView;

    public EmojiRenderBinding(EmojiRenderView emojiRenderView) {
        this.emojiRenderView = emojiRenderView;
    }

    @Override
    public EmojiRenderView getRoot() {
        return emojiRenderView;
    }
}
