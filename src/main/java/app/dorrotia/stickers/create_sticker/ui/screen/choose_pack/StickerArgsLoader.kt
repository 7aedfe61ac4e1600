package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity

class StickerArgsLoader(
    private val fragment: QuaraNixFragment
): () -> Any {
    /**
     * Uses requireActivity, so it throws if called while the fragment is detached.
     */
    override fun invoke(): Any {
        return CreateStickerActivity.IntentBuilder.parseArgs(
            fragment.requireActivity().intent
        )
    }

}
