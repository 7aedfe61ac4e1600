package app.dorrotia.stickers.create_sticker.ui.screen.crop

import n1.FollowStatusHelper

/**
 * Reads the fragment's editorViewModel on each call, not once at construction.
 */
class CropStateProvider(val fragment: CroppingFragment) : () -> Any? {
    override operator fun invoke(): Any? {
        return FollowStatusHelper.from(fragment.editorViewModel)
    }
}
