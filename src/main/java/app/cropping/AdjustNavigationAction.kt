/*
 * Reacts to a chosen crop tool by navigating from the cropping fragment to the adjust screen. Only
 * CropTool.Adjust triggers navigation.
 */
package app.cropping

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

internal class AdjustNavigationAction(private val fragment: CroppingFragment) : (CroppingViewModel.CropTool) -> Unit {
    override operator fun invoke(value: CroppingViewModel.CropTool) {
        when (value) {
            // Any other tool is ignored here, so this action never navigates anywhere else.
            CroppingViewModel.CropTool.Adjust -> {
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.to_adjust_fragment))
            }
            else -> Unit
        }
    }
}
