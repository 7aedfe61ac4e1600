/*
 * Shows a GIF and lets the user pick one of its frames, then hands that frame's index back to the
 * previous screen. Navigation args give the view model its title, GIF URL and ratio. The view
 * model's title and GIF LiveData drive the view. The toolbar and cancel buttons go back, while
 * select posts Confirm into the view model's events, which the observer below handles. The seek
 * listener and the GIF observer both get the fragment itself, with gifDrawable as the state they
 * share.
 */
package app.dorrotia.stickers.select_gif.ui.gif_frame_select

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dorrotia.stickers.R
import app.dorrotia.stickers.select_gif.databinding.FragmentGifFrameSelectBinding
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel.UiEvent
import kd.DispatchingObserver
import kd.FrameSeekListener
import kd.GifFrameSelectFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.droidsonroids.gif.GifDrawable
import app.common.utils.viewBinding
import app.gallery.ui.FragmentResultObserver

class GifFrameSelectFragment : Fragment(R.layout.fragment_gif_frame_select) {
    private val navArgs by navArgs<GifFrameSelectFragmentArgs>()
    val binding by viewBinding(FragmentGifFrameSelectBinding::bind)

    /**
     * Koin resolves these parameters lazily on first access, so navArgs is read then; their order
     * must match the view model constructor: title, gifUrl, ratio.
     */
    val viewModel: GifFrameSelectViewModel by viewModel {
        parametersOf(navArgs.title, navArgs.gifUrl, navArgs.ratio)
    }

    /**
     * If this is still null at Confirm, the frame written back falls back to 0.
     */
    var gifDrawable: GifDrawable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            frameSeekBar.setOnSeekBarChangeListener(FrameSeekListener(this@GifFrameSelectFragment))
            cancelTextView.setOnClickListener {
                activity?.onBackPressed()
            }
            selectTextView.setOnClickListener {
                // Select does not navigate directly; it routes through events so that Confirm is
                // handled only in the observer below.
                viewModel.events.value = UiEvent.Confirm
            }
        }

        // Tying the observer to viewLifecycleOwner drops it when the view is destroyed, so it
        // never touches a dead binding.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is UiEvent.Dismiss -> findNavController().navigateUp()
                is UiEvent.Confirm -> {
                    // The index is written before navigateUp, so the previous entry already holds
                    // it when it resumes. Example: a drawable on frame 7 stores "frame" = 7. If
                    // there is no previous entry, nothing is stored.
                    findNavController().previousBackStackEntry?.savedStateHandle
                        ?.set("frame", gifDrawable?.currentFrameIndex ?: 0)
                    // The activity's caller reads the frame as a PNG under "imageUrl": kind 1 saves
                    // it and finishes the activity (with no drawable it does nothing).
                    FragmentResultObserver(this, 1).onChanged(it)
                    findNavController().navigateUp()
                }
            }
        }
        viewModel.titleLiveData.observe(viewLifecycleOwner) {
            with(binding) {
                titleTextView.text = it
            }
        }
        viewModel.gifLiveData.observe(viewLifecycleOwner, DispatchingObserver(this, 0))
    }
}
