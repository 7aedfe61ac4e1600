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
import com.google.android.gms.internal.ads.u_2
import viewbinding.ViewBindingHelper
import adapter.ShapeAdapter

class TextColorPickerFragment : Fragment(R.layout.fragment_color_picker) {
    val binding by viewBinding(ColorPickerBindingFactory)

    /**
     * Resolved against requireParentFragment(), so this fragment must be hosted as a child
     * fragment or this throws on first access. The view model is shared with the parent.
     */
    val viewModel: AdjustViewModel by lazy {
        u_2.o(requireParentFragment()).c(null, AdjustViewModel::class, null) as AdjustViewModel
    }

    lateinit var colorAdapter: ShapeAdapter<ColorData>

    /**
     * Created once per fragment instance on first access and reused for every scroll.
     */
    val scrollState by lazy {
        CenteringSmoothScroller(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every new view starts on the Text tab, whatever type was selected before.
        viewModel.run {
            val items = countItems
            countOptions.i(items)
            sizeOptions.i(items)
            filterState.run {
                selectedType = ColorType.Text.ordinal
                filterLive.i(this)
            }
        }

        // Must be assigned before the observers below are registered, because ColorListObserver
        // reads this lateinit field.
        colorAdapter = ShapeAdapter(R.layout.item_color, ColorItemViewCreator(this))

        binding.colorsRecyclerView.run {
            layoutManager = LinearLayoutManager(context).apply {
                this.n1(LinearLayoutManager.HORIZONTAL)
            }

            adapter = colorAdapter

            i(ItemGapDecoration(
                gap = 12.dpToPx.toInt()
            ))

            // Item updates never change the list's own size, so layout can skip remeasuring it.
            setHasFixedSize(true)
        }

        // Tied to viewLifecycleOwner, so the observers are dropped when the view is destroyed and
        // registered again on each onViewCreated.
        viewModel.run {
            countOptions.observe(viewLifecycleOwner, ColorListObserver(this@TextColorPickerFragment))
            sizeOptions.observe(viewLifecycleOwner, SelectedColorObserver(this@TextColorPickerFragment))
            filterLive.observe(viewLifecycleOwner, HeaderStateObserver(this@TextColorPickerFragment))
        }

        binding.textColorHeaderView.setOnCLickHandler(
            TypeSelectionHandler(this)
        )
    }

    /**
     * id always holds the view being checked, so the exception names the first required view that
     * is missing.
     */
    private object ColorPickerBindingFactory : (View) -> FragmentColorPickerBinding {
        override fun invoke(view: View): FragmentColorPickerBinding {
            var id = R.id.colorsRecyclerView
            val colorsRecyclerView =
                ViewBindingHelper.findChildViewById(R.id.colorsRecyclerView, view) as RecyclerView?
            if (colorsRecyclerView != null) {
                id = R.id.comingSoonTextView
                if ((ViewBindingHelper.findChildViewById(R.id.comingSoonTextView, view) as TextView?) != null) {
                    id = R.id.freeColorsTextView
                    if ((ViewBindingHelper.findChildViewById(R.id.freeColorsTextView, view) as TextView?) != null) {
                        id = R.id.textColorHeaderView
                        val textColorHeaderView =
                            ViewBindingHelper.findChildViewById(R.id.textColorHeaderView, view) as TextColorHeaderView?
                        if (textColorHeaderView != null) {
                            id = R.id.vipColorsTextView
                            if ((ViewBindingHelper.findChildViewById(R.id.vipColorsTextView, view) as TextView?) != null) {
                                // Throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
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
