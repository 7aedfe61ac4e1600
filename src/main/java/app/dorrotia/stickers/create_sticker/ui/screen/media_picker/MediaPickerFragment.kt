/*
 * Runs behind an empty view, opening the local media picker with the current sticker quota and
 * routing the picked images onward. An activity view model is built from the host intent through
 * MediaPickerArgsProvider. MediaPickerStateProvider then passes it into a second view model taken
 * from the activity's Koin scope. That second model supplies the createStickerViewModel that
 * receives the images and the events the observer reacts to.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.media_picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import createsticker.CreateStickerViewModel
import createsticker.navigation.MediaPickerEventObserver
import createsticker.navigation.CreateStickerViewModel as MediaPickerViewModel

class MediaPickerFragment: Fragment(){

    val activityViewModel: CreateStickerViewModel by lazy {
        requireActivity().getViewModel<CreateStickerViewModel>(
            parameters = MediaPickerArgsProvider(this)
        )
    }
    /**
     * MediaPickerViewModel is an import alias for createsticker.navigation.CreateStickerViewModel,
     * a different class from the activity-level CreateStickerViewModel above.
     */
    private val viewModel: MediaPickerViewModel by lazy {
        (requireActivity() as AndroidScopeComponent).scope
            .get(MediaPickerViewModel::class, null, MediaPickerStateProvider(this)) as MediaPickerViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       return View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(
            viewLifecycleOwner,
            MediaPickerEventObserver(this)
        )
        // If the quota holds no value yet, the picker is not launched and the fragment waits until
        // its view is created again.
        viewModel.createStickerViewModel.stickerQuota.value?.let {
            // No launched flag is kept, so every view creation starts the picker again.
            startActivityForResult(
                MediaPickerActivity.IntentHelper.createIntent(
                    it,
                    requireContext()
                ), NO_VALUE + 1
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            NO_VALUE + 1 -> {
                val intent = data
                // A cancelled pick or missing data closes the screen without touching the stored
                // images.
                if(resultCode == Activity.RESULT_OK && intent!=null){
                    // The parsed list is stored first, and then its size picks the next step.
                    // Empty closes, more than one goes to pack choice, and exactly one opens
                    // cropping. For example, 3 images leads to QuaraNix.
                    MediaPickerActivity.ResultHelper.getSelectedMedia(intent).apply {
                        viewModel.createStickerViewModel.setImages(this)
                    }.let {
                        viewModel.events.setValue(
                            when{
                                it.isEmpty() -> MediaPickerViewModel.CreateStickerEvent.CloseScreen
                                it.size > 1 -> MediaPickerViewModel.CreateStickerEvent.QuaraNix
                                else -> MediaPickerViewModel.CreateStickerEvent.OpenCropping
                            }
                        )
                    }

                } else viewModel.events.setValue(MediaPickerViewModel.CreateStickerEvent.CloseScreen)
            }
        }
    }

    companion object{
        const val NO_VALUE = 0
    }
}
