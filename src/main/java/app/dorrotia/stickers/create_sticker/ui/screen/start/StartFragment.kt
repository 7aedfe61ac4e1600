/*
 * Runs the opening step of the create-sticker flow and has no view of its own. On creation it
 * resolves a picker view model from the activity's scope, passing it the activity-scoped
 * create-sticker view model built from the launching intent. It then sends the picker's events to
 * a navigation observer bound to this fragment.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.start

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import createsticker.CreateStickerViewModel
import org.koin.core.parameter.parametersOf
import createsticker.picker.PickerNavigationObserver
import createsticker.picker.PickerViewModel

class StartFragment : Fragment() {
    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Built on first use, which comes in onCreate through sharedViewModel, once the fragment is
     * attached and requireActivity no longer throws.
     */
    internal val startViewModel: CreateStickerViewModel by lazy {
        requireActivity().getViewModel<CreateStickerViewModel>(
            parameters = { CreateStickerActivity.parseArgs(requireActivity().intent) }
        )
    }

    // Activity-scoped lookup that receives the create-sticker view model as its parameter
    private val sharedViewModel: PickerViewModel by lazy {
        (requireActivity() as CreateStickerActivity).scope.get(
            PickerViewModel::class,
            null
        ) { parametersOf(startViewModel) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the owner, so events are tied to its lifecycle and not to a view.
        sharedViewModel.pickerEvents.observe(this, PickerNavigationObserver(this))
    }
}
