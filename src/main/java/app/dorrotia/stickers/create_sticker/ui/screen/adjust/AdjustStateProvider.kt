/*
 * Builds, on each call, adjust states from the fragment's current shared view model value.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust

import state.AdjustStates

class AdjustStateProvider(private val fragment: AdjustingFragment) : () -> Any? {

  override fun invoke(): Any? {
    return AdjustStates.from(fragment.sharedViewModel.value)
  }
}
