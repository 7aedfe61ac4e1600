/*
 * Observer that turns each PickerType event into a navigation from StartFragment's controller.
 * Every branch navigates by a fixed action with an empty Bundle and no NavOptions. Each action
 * must therefore be reachable from the controller's current destination, or Navigation throws
 * because the action cannot be found.
 */
package createsticker.picker

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.start.StartFragment

class PickerNavigationObserver(
    private val fragment: StartFragment
) : Observer<PickerViewModel.PickerType> {

    override fun onChanged(pickerType: PickerViewModel.PickerType) {
        // The when covers all five PickerType values, so a new value needs its own branch and
        // action.
        when (pickerType) {
            PickerViewModel.PickerType.ImagePicker -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_rootEmptyFragment_to_mediaPickerFragment, Bundle(), null
                    )
            }

            PickerViewModel.PickerType.AlneMex -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_rootEmptyFragment_to_gifFramePickerFragment, Bundle(), null
                    )
            }

            PickerViewModel.PickerType.AnimatedAlneMex -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_rootEmptyFragment_to_alneMexFragment, Bundle(), null
                    )
            }

            PickerViewModel.PickerType.VideoPicker -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_rootEmptyFragment_to_videoPickerFragment, Bundle(), null
                    )
            }

            // Decoration, which PickerViewModel picks for an Empty sticker source, uses the
            // adjusting action rather than a picker.
            PickerViewModel.PickerType.Decoration -> {
                fragment.findNavController()
                    .navigate(
                        R.id.action_rootEmptyFragment_to_adjustingFragment, Bundle(), null
                    )
            }
        }
    }
}
