package app.dorrotia.stickers.create_sticker.ui.screen.crop

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity

class CroppingIntentProvider(private val fragment: CroppingFragment) : () -> Any? {
    override fun invoke(): Any? {
        // requireActivity throws if the fragment is not attached.
        val intent = fragment.requireActivity().intent
        return CreateStickerActivity.parseArgs(intent)
    }
}
