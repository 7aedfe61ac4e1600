/*
 * Runs behind an empty view, launching the picker activity in frame mode and turning its result
 * into navigation events. Two view models are built lazily. One comes from the activity's
 * getViewModel, fed by FramePickerArgsProvider. The frame picker model comes from the activity's
 * Koin scope, and FramePickerStateProvider passes it the first one. onViewCreated attaches the
 * observer before launching the picker once. On return, the chosen image URL is stored and the
 * observer is sent either cropping or finish.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.gif_frame_picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import app.dorrotia.stickers.select_gif.ui.root.RootActivity
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import createsticker.CreateStickerViewModel
import soltevex.GifFramePickerObserver
import soltevex.GifFramePickerViewModel

class GifFramePickerFragment: Fragment(){

    val activityViewModel: CreateStickerViewModel by lazy {
        requireActivity().getViewModel<CreateStickerViewModel>(
            parameters = FramePickerArgsProvider(this)
        )
    }
    /**
     * The host activity must implement AndroidScopeComponent, or this cast throws
     * ClassCastException on first access.
     */
    private val viewModel: GifFramePickerViewModel by lazy {
        (requireActivity() as AndroidScopeComponent).scope
            .get(GifFramePickerViewModel::class, null, FramePickerStateProvider(this)) as GifFramePickerViewModel
    }
    private var pickerLaunched = false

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
            GifFramePickerObserver(this)
        )
        val intent = Intent(
                requireContext(),
                RootActivity::class.java
            ).putExtra(
                "mode",
                PickerMode.FRAME
            )
        // Combines the in-memory flag with the saved one, so a restored fragment whose picker is
        // still open does not start a second one.
        pickerLaunched = pickerLaunched || savedInstanceState?.getBoolean(KEY_PICKER_LAUNCHED) == true
        if (!pickerLaunched) {
            pickerLaunched = true
            // Request code 1, the same value matched in onActivityResult.
            startActivityForResult(intent, NO_VALUE + 1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PICKER_LAUNCHED, pickerLaunched)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            NO_VALUE + 1 -> {
                // Cleared on any result so that a later view creation may launch the picker again.
                pickerLaunched = false
                val intent = data
                if(resultCode == Activity.RESULT_OK && intent!=null){
                    // The !! throws if a successful result lacks the imageUrl extra, and the
                    // single URL replaces the stored images before navigation.
                    viewModel.createStickerViewModel.setImages(listOf(intent.getStringExtra("imageUrl")!!))
                    viewModel.events.setValue(GifFramePickerViewModel.GifFramePickerEvent.NavigateToCropping)
                } else viewModel.events.setValue(GifFramePickerViewModel.GifFramePickerEvent.FinishScreen)
            }
        }
    }

    companion object{
        const val NO_VALUE = 0
        private const val KEY_PICKER_LAUNCHED = "picker_launched"
    }
}
