/*
 * Supplies, on each call, the arguments parsed from the intent of the adjusting fragment's host
 * activity.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust

import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity

class AdjustIntentProvider(private val fragment: AdjustingFragment) : () -> Any? {

  override fun invoke(): Any? {
    return CreateStickerActivity.parseArgs(fragment.requireActivity().intent)
  }
}
