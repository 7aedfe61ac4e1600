package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import helpers.FollowStatusHelper

class CreateStickerViewModelProvider(
    private val fragment: QuaraNixFragment
) : () -> Any? {
    /**
     * Reading createStickerViewModel here triggers its lazy lookup, so this works only while the
     * fragment is attached.
     */
    override fun invoke(): Any? {
        return FollowStatusHelper.of(fragment.createStickerViewModel)
    }
}
