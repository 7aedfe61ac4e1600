package app.dorrotia.stickers.create_sticker.ui.screen.start

import android.os.Bundle
import androidx.activity.r
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import com.google.android.gms.internal.ads.u_2
import createsticker.CreateStickerViewModel
import n1.c_2
import createsticker.picker.PickerNavigationObserver
import createsticker.picker.PickerViewModel

class StartFragment : Fragment() {
    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Lazy because requireActivity() throws until the fragment is attached; creation parameters
     * come from the hosting activity's intent.
     */
    internal val startViewModel: CreateStickerViewModel by lazy {
        r.g(
            u_2.o(requireActivity()),
            requireActivity(),
            CreateStickerViewModel::class,
            { CreateStickerActivity.paramsFromIntent(requireActivity().intent) }
        )
    }

    // Activity-scoped lookup that receives the create-sticker view model as its parameter
    private val sharedViewModel: PickerViewModel by lazy {
        u_2.o(requireActivity()).c(
            { c_2.p(startViewModel) },
            PickerViewModel::class,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the owner, so this is registered once per fragment instance
        // rather than once per view.
        sharedViewModel.pickerEvents.observe(this, PickerNavigationObserver(this))
    }
}
