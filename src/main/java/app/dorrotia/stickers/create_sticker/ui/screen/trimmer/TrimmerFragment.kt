package app.dorrotia.stickers.create_sticker.ui.screen.trimmer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.l4_2
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.R
import com.google.android.gms.internal.ads.ak0
import com.google.android.gms.internal.ads.u_2
import createsticker.CreateStickerViewModel
import n1.c_2
import app.ui.button.ThemedContent
import app.sticker.webp.TrimmerScreen
import java.io.File

class TrimmerFragment : Fragment() {
    /**
     * Lazy because requireActivity() throws until the fragment is attached; resolved from the
     * activity, not this fragment.
     */
    private val viewModel: CreateStickerViewModel by lazy {
        u_2.o(requireActivity()).c(null, CreateStickerViewModel::class, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(l4_2.a_2.a)
            setContent {
                ThemedContent.Content {
                    TrimmerScreen(
                        onBack = { c_2.i(this@TrimmerFragment).l() },
                        onBackToRoot = { requireActivity().finish() },
                        onTrimmerReceiver = ::onImagesRetrieved
                    )
                }
            }
        }
    }

    /**
     * Receives the single trimmed output file; only its absolute path reaches the view model.
     */
    private fun onImagesRetrieved(encodedImage: File) {
        val pathToEncodedImage = encodedImage.absolutePath

        viewModel.setImages(ak0.z(pathToEncodedImage))

        // No target pack chosen yet: let the user pick one for the new sticker
        if (viewModel.selectedId == null) {
            // stickersToAdd is 1 because the trimmer hands back exactly one file. If a pack is
            // already selected, nothing navigates here.
            c_2.i(this).h(
                R.id.action_trimmerFragment_to_quaraNixFragment,
                Bundle().apply { putInt("stickersToAdd", 1) },
                null
            )
        }
    }
}
