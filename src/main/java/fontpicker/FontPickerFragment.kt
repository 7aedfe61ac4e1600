/*
 * Hosts the font and alignment picker, wiring a wrapping grid of font rows and three alignment
 * buttons to a view model shared through the parent fragment's scope. Font clicks and button
 * clicks go to the view model. Its font list and alignment LiveData flow back through the two
 * observers into the adapter and the radio group.
 */
package fontpicker

import adapters.ShapeAdapter
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.databinding.FragmentFontPickerBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.common.utils.viewBinding
import org.koin.android.scope.AndroidScopeComponent

class FontPickerFragment : Fragment(R.layout.fragment_font_picker) {

    val binding: FragmentFontPickerBinding by viewBinding(FontPickerBindingFactory)

    // Resolved from the parent fragment's dependency scope
    val viewModel: FontPickerViewModel by lazy {
        // Throws if the fragment has no parent, and the cast requires the parent to implement
        // AndroidScopeComponent.
        val fragment = requireParentFragment()
        (fragment as AndroidScopeComponent).scope.get<FontPickerViewModel>()
    }

    lateinit var fontAdapter: ShapeAdapter<FontData>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observers below are registered, since FontListObserver
        // writes straight into it.
        fontAdapter = ShapeAdapter(R.layout.item_font, { layoutView ->
            FontViewHolder(layoutView) { fontData ->
                viewModel.fontChanged(fontData)
            }
        })

        with(binding.fontRecyclerView) {
            // Items flow along a row and wrap onto new lines, packed toward the start, so fonts of
            // different widths sit like tags.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            adapter = fontAdapter
            setHasFixedSize(true)
        }

        // Observing with viewLifecycleOwner detaches both observers when the view is destroyed, so
        // they never touch a stale binding.
        viewModel.fontsLiveData.observe(viewLifecycleOwner, FontListObserver(this@FontPickerFragment))
        viewModel.alignmentLiveData.observe(viewLifecycleOwner, AlignmentObserver(this@FontPickerFragment))
        binding.centerAlignment.setOnClickListener { viewModel.setAlignment(Alignment.CENTER) }
        binding.leftAlignment.setOnClickListener { viewModel.setAlignment(Alignment.LEFT) }
        binding.rightAlignment.setOnClickListener { viewModel.setAlignment(Alignment.RIGHT) }
    }
}
