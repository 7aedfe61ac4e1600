/*
 * Shows the trimming screen in Compose and turns its three callbacks into navigation. Closing goes
 * back one step and finishing ends the whole activity. A finished encoded file is handed as the
 * only image to the activity-scoped create-sticker view model, and pack selection opens only when
 * no pack is chosen yet.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.trimmer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.R
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import createsticker.CreateStickerViewModel
import app.ui.button.ThemedContent
import app.sticker.webp.TrimmerScreen
import java.io.File

class TrimmerFragment : Fragment() {
    private val viewModel: CreateStickerViewModel by lazy {
        requireActivity().getViewModel<CreateStickerViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it
            // doesn't outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemedContent {
                    TrimmerScreen(
                        onClose = { findNavController().navigateUp() },
                        onFinish = { requireActivity().finish() },
                        navigateToPackSelect = ::onImagesRetrieved
                    )
                }
            }
        }
    }

    private fun onImagesRetrieved(encodedImage: File) {
        val pathToEncodedImage = encodedImage.absolutePath

        // Always a one-element list holding the file's absolute path.
        viewModel.setImages(listOf(pathToEncodedImage))

        // No target pack chosen yet: let the user pick one for the new sticker
        if (viewModel.selectedId == null) {
            // The argument tells pack selection that one sticker is being added; if a pack is
            // already selected, nothing navigates from here.
            findNavController().navigate(
                R.id.action_trimmerFragment_to_quaraNixFragment,
                Bundle().apply { putInt("stickersToAdd", 1) },
                null
            )
        }
    }
}
