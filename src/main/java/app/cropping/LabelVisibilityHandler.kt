/*
 * Applies a list of toolbar items to the cropping fragment's navigation view. Each item type shows
 * or hides one view according to its enabled flag. Items are handled in list order, so if a type
 * appears twice, the last one wins. Only the CancelItem case does extra work: it re-runs the
 * navigation view's layout once its button becomes visible.
 */
package app.cropping

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

class LabelVisibilityHandler(private val fragment: CroppingFragment) :
    (List<CroppingViewModel.ToolbarItem>) -> Unit {
    /**
     * An empty list leaves every view as it was.
     */
    override fun invoke(options: List<CroppingViewModel.ToolbarItem>) {
        options.forEach { option: CroppingViewModel.ToolbarItem ->
            val binding = fragment.binding.cropNavigationView
            when (option) {
                is CroppingViewModel.ToolbarItem.ToggleItem -> {
                    binding.binding.autoEraseRadioButton
                        .visibility = if (option.enabled) View.VISIBLE else View.GONE
                }
                is CroppingViewModel.ToolbarItem.UndoItem -> {
                    binding.binding.cropRadioGroup
                        .visibility = if (option.enabled) View.VISIBLE else View.GONE
                }
                is CroppingViewModel.ToolbarItem.RedoItem -> {
                    binding.binding.flipRadioButton
                        .visibility = if (option.enabled) View.VISIBLE else View.GONE
                }
                is CroppingViewModel.ToolbarItem.ApplyItem -> {
                    binding.binding.manualRadioButton
                        .visibility = if (option.enabled) View.VISIBLE else View.GONE
                }
                is CroppingViewModel.ToolbarItem.CancelItem -> {
                    val visible = option.enabled
                    binding.binding.remoteBgEraseRadioButton
                        .visibility = if (visible) View.VISIBLE else View.GONE
                    if (visible) {
                        // Posted so that resetLayout runs after the visibility change has reached
                        // the view hierarchy, not in the same pass.
                        binding.binding.remoteBgEraseRadioButton.post {
                            binding.resetLayout()
                        }
                    }
                }
            }
        }
    }
}
