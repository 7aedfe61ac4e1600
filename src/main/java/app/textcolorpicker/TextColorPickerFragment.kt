/*
 * Hosts the color picker, a header with Text, Outline and Background tabs above a horizontal strip
 * of swatches. On view creation it seeds the view model with the Text tab and builds the adapter
 * and list. It then registers three observers: countOptions refills the adapter, sizeOptions
 * scrolls to the selected swatch, and filterLive restyles the header. Header taps go to
 * TypeSelectionHandler and swatch taps go to ColorDataProcessor, and both write back into those
 * same LiveData fields.
 */
package app.textcolorpicker

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.common.utils.dpToPx
import app.common.utils.viewBinding
import app.recycler.decor.ItemGapDecoration
import app.dorrotia.stickers.create_sticker.databinding.FragmentColorPickerBinding
import adapters.ShapeAdapter
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.color.TextColorHeaderView
import androidx.viewbinding.ViewBindings
import org.koin.android.scope.AndroidScopeComponent

class TextColorPickerFragment : Fragment(R.layout.fragment_color_picker) {
    val binding by viewBinding(ColorPickerBindingFactory)

    /**
     * Resolved lazily from the parent fragment's Koin scope, so this fragment must sit inside a
     * parent that implements AndroidScopeComponent, or the cast throws.
     */
    val viewModel: AdjustViewModel by lazy {
        (requireParentFragment() as AndroidScopeComponent).scope.get<AdjustViewModel>()
    }

    /**
     * Assigned in onViewCreated before the observers that use it are registered.
     */
    lateinit var colorAdapter: ShapeAdapter<ColorData>

    val scrollState by lazy {
        CenteringSmoothScroller(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Values are set before the observers are attached; LiveData hands an observer its latest
        // value once the lifecycle is active, so the first render already shows the Text tab.
        viewModel.run {
            val items = countItems
            countOptions.value = items
            sizeOptions.value = items
            filterState.run {
                selectedType = ColorType.Text.ordinal
                filterLive.value = this
            }
        }

        colorAdapter = ShapeAdapter(R.layout.item_color, ColorItemViewCreator(this))

        binding.colorsRecyclerView.run {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

            adapter = colorAdapter

            addItemDecoration(ItemGapDecoration(
                spacing = 12.dpToPx().toInt()
            ))

            // Declares that adapter changes do not alter the RecyclerView's own size, so content
            // updates need not relayout its bounds.
            setHasFixedSize(true)
        }

        viewModel.run {
            countOptions.observe(viewLifecycleOwner, ColorListObserver(this@TextColorPickerFragment))
            sizeOptions.observe(viewLifecycleOwner, SelectedColorObserver(this@TextColorPickerFragment))
            filterLive.observe(viewLifecycleOwner, HeaderStateObserver(this@TextColorPickerFragment))
        }

        binding.textColorHeaderView.onCLickHandler =
            TypeSelectionHandler(this)
    }

    /**
     * Checks five required children in order and keeps only the RecyclerView and header in the
     * binding. The first missing child throws with its resource name, and a root that is not a
     * ConstraintLayout fails the cast.
     */
    private object ColorPickerBindingFactory : (View) -> FragmentColorPickerBinding {
        override fun invoke(view: View): FragmentColorPickerBinding {
            var id = R.id.colorsRecyclerView
            val colorsRecyclerView =
                ViewBindings.findChildViewById<View>(view, R.id.colorsRecyclerView) as RecyclerView?
            if (colorsRecyclerView != null) {
                id = R.id.comingSoonTextView
                if ((ViewBindings.findChildViewById<View>(view, R.id.comingSoonTextView) as TextView?) != null) {
                    id = R.id.freeColorsTextView
                    if ((ViewBindings.findChildViewById<View>(view, R.id.freeColorsTextView) as TextView?) != null) {
                        id = R.id.textColorHeaderView
                        val textColorHeaderView =
                            ViewBindings.findChildViewById<View>(view, R.id.textColorHeaderView) as TextColorHeaderView?
                        if (textColorHeaderView != null) {
                            id = R.id.vipColorsTextView
                            if ((ViewBindings.findChildViewById<View>(view, R.id.vipColorsTextView) as TextView?) != null) {
                                view as ConstraintLayout
                                return FragmentColorPickerBinding(colorsRecyclerView, textColorHeaderView)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
