/*
 * Shows a full-screen overlay with two horizontal pickers, one for outline colors and one for
 * thicknesses, and reports taps through optional callbacks. Construction inflates the panel,
 * attaches the overlay to the activity's decor view, connects both recycler views to list adapters
 * and registers a global layout listener. Callers push new lists through updateState, which diffs
 * them against each adapter's current items. Callers place the panel relative to an anchor view
 * through updateAnchor. A click on the overlay itself goes to MultiClickListener kind 0, which
 * hides it and calls closeListener.
 */
package ma

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.ui.binding.FrameViewImageBinding
import app.ui.binding.ItemOutlineColorBinding
import app.ui.binding.LinearBinding
import recycler.ListDelegationAdapter
import app.recycler.decor.EdgeSpacingDecoration
import app.recycler.decor.ItemGapDecoration
import q9.DiffCallback
import app.ui.holder.BaseViewHolder
import app.common.utils.dpToPx
import app.common.utils.getColorStateList

internal class OutlineColorPopup(
    activity: FragmentActivity,
    private val scope: LifecycleCoroutineScope,
    val anchorView: View,
) : FrameLayout(activity) {

    /**
     * Inflates with attachToRoot false and then adds the view by hand, so the panel becomes this
     * frame's child. The two text views are only checked for presence. The binding keeps the root,
     * which must be a LinearLayout, and the two recycler views.
     */
    private val binding: LinearBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.view_popup_border, this, false)
        addView(view)
        // Look up the child views; the last id tried is the one reported when missing
        var missingId = R.id.colorsRecyclerView
        val colorsRecyclerView = view.findViewById<View>(R.id.colorsRecyclerView) as RecyclerView?
        if (colorsRecyclerView != null) {
            missingId = R.id.colorsTextView
            if ((view.findViewById<View>(R.id.colorsTextView) as TextView?) != null) {
                missingId = R.id.thicknessRecyclerView
                val thicknessRecyclerView =
                    view.findViewById<View>(R.id.thicknessRecyclerView) as RecyclerView?
                if (thicknessRecyclerView != null) {
                    missingId = R.id.thicknessTextView
                    if ((view.findViewById<View>(R.id.thicknessTextView) as TextView?) != null) {
                        return@run LinearBinding(view as LinearLayout, colorsRecyclerView, thicknessRecyclerView)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * These are read at click time by the holders' lambdas, so they can be set or replaced any
     * time after construction, and a null listener makes a tap do nothing.
     */
    var colorChangeListener: ((LayerItem) -> Unit)? = null
    var thicknessListener: ((BorderItem) -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    /**
     * Each holder's lambda looks up the current listener field on every tap instead of capturing
     * its value when the holder is built.
     */
    private val thicknessAdapter = ListDelegationAdapter(scope, R.layout.item_outline_thickness,
        { ThicknessViewHolder(it) { item -> thicknessListener?.invoke(item) } })
    private val colorAdapter = ListDelegationAdapter(scope, R.layout.item_outline_color,
        { ColorViewHolder(it) { item -> colorChangeListener?.invoke(item) } })

    /**
     * Adding the overlay to the decor view places it above the activity's whole content as soon as
     * it is constructed.
     */
    init {
        (activity.window.decorView as ViewGroup).addView(this)
        setOnClickListener(MultiClickListener(this, 0))

        binding.thicknessRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = thicknessAdapter
            // With no item animator, a diff update redraws items in place without change
            // animations, for example when the selection moves.
            itemAnimator = null
            addItemDecoration(EdgeSpacingDecoration(0, 0, 16.dpToPx().toInt(), 8.dpToPx().toInt()))
            addItemDecoration(ItemGapDecoration(10.dpToPx().toInt()))
        }

        binding.colorsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = colorAdapter
            itemAnimator = null
            addItemDecoration(EdgeSpacingDecoration(0, 0, 16.dpToPx().toInt(), 8.dpToPx().toInt()))
            addItemDecoration(ItemGapDecoration(10.dpToPx().toInt()))
        }

        viewTreeObserver.addOnGlobalLayoutListener(BradaLinViewModel(this))
    }

    /**
     * addView reads these params, so the overlay always fills its parent in both directions,
     * whatever params were set on it.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    /**
     * Puts the panel's right edge 8dp past the anchor's right edge and its bottom 8dp above the
     * anchor's top, in window coordinates. It reads the panel's measured size, so it needs a
     * finished layout. Example with 8dp = 16px: anchor at x=900, width 100, panel width 600 gives
     * x = 900 - 600 + 100 + 16 = 416.
     */
    private fun setAnchor(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        binding.layout.x = location[0] - binding.layout.width + anchor.width + 8.dpToPx()
        binding.layout.y = location[1] - binding.layout.height - 8.dpToPx()
    }

    /**
     * Captures each adapter's current list before replacing it, so the diff compares old against
     * new. Note that the callbacks take the new list first and the old list second.
     */
    fun updateState(colorData: List<LayerItem>, thicknessData: List<BorderItem>) {
        val oldColors = colorAdapter.items
        colorAdapter.setList(colorData, ColorDiffCallback(colorData, oldColors), null)

        val oldThickness = thicknessAdapter.items
        thicknessAdapter.setList(thicknessData, ThicknessDiffCallback(thicknessData, oldThickness), null)
    }

    /**
     * Keeps the last bound item in color so that AccountItemClickListener kind 0 can report it on
     * a tap.
     */
    internal class ColorViewHolder(
        itemView: View,
        onClick: (LayerItem) -> Unit,
    ) : BaseViewHolder<LayerItem>(itemView) {
        private val binding: ItemOutlineColorBinding = run {
            var missingId = R.id.colorView
            val colorView = itemView.findViewById<View>(R.id.colorView) as ImageView?
            if (colorView != null) {
                missingId = R.id.outlineView
                val outlineView = itemView.findViewById<View>(R.id.outlineView) as ImageView?
                if (outlineView != null) {
                    missingId = R.id.selectionView
                    val selectionView = itemView.findViewById<View>(R.id.selectionView) as ImageView?
                    if (selectionView != null) {
                        return@run ItemOutlineColorBinding(itemView as FrameLayout, colorView, outlineView, selectionView)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
        }
        var color: LayerItem? = null

        init {
            binding.root.setOnClickListener(AccountItemClickListener(0, this, onClick))
        }

        /**
         * The root is tinted with the item's color, and colorView gets a dark tint on light
         * colors. calculateLuminance is 0 to 1, so white (1.0, 255) goes dark and mid gray
         * 0x808080 (about 0.216, 55) goes white.
         */
        override fun bind(data: LayerItem) {
            color = data

            binding.selectionView.isVisible = data.selected

            val fillColor = data.color
            binding.root.backgroundTintList = ColorStateList.valueOf(fillColor)
            binding.colorView.backgroundTintList = getColorStateList(
                if (ColorUtils.calculateLuminance(fillColor) * 255 > 220) R.color.color_black_200 else R.color.color_white
            )
        }
    }

    /**
     * Keeps the last bound item in thickness so that ThicknessClickListener kind 0 can report it
     * on a tap.
     */
    internal class ThicknessViewHolder(
        itemView: View,
        onClick: (BorderItem) -> Unit,
    ) : BaseViewHolder<BorderItem>(itemView) {
        private val binding: FrameViewImageBinding = run {
            var missingId = R.id.selectionView
            val selectionView = itemView.findViewById<View>(R.id.selectionView)
            if (selectionView != null) {
                missingId = R.id.thicknessImageView
                val thicknessImageView =
                    itemView.findViewById<View>(R.id.thicknessImageView) as ImageView?
                if (thicknessImageView != null) {
                    return@run FrameViewImageBinding(itemView as FrameLayout, selectionView, thicknessImageView)
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
        }
        var thickness: BorderItem? = null

        init {
            binding.root.setOnClickListener(ThicknessClickListener(0, this, onClick))
        }

        /**
         * A thickness of exactly 0 shows the no-color icon instead of the item's drawable, and
         * selectionView is visible only for the selected item.
         */
        override fun bind(data: BorderItem) {
            thickness = data

            binding.selectionView.isVisible = data.selected
            binding.image.setImageResource(if (data.thickness == 0F) R.drawable.ic_no_color else data.drawableRes)
        }
    }

    /**
     * Items match only when they are equal as a whole, and their contents are then compared by id
     * alone.
     */
    private class ColorDiffCallback(
        newList: List<LayerItem>,
        oldList: ArrayList<LayerItem>,
    ) : DiffCallback<LayerItem>(oldList, newList) {
        override fun areItemsTheSame(old: LayerItem, new: LayerItem): Boolean {
            return old == new
        }

        override fun areContentsTheSame(old: LayerItem, new: LayerItem): Boolean {
            return old.id == new.id
        }
    }

    /**
     * Uses the same matching rules as ColorDiffCallback, applied to thickness items.
     */
    private class ThicknessDiffCallback(
        newList: List<BorderItem>,
        oldList: ArrayList<BorderItem>,
    ) : DiffCallback<BorderItem>(oldList, newList) {
        override fun areItemsTheSame(old: BorderItem, new: BorderItem): Boolean {
            return old == new
        }

        override fun areContentsTheSame(old: BorderItem, new: BorderItem): Boolean {
            return old.id == new.id
        }
    }

    companion object {
        /**
         * Public entry point to the private setAnchor, reachable without an instance method.
         */
        fun updateAnchor(popup: OutlineColorPopup, anchor: View) {
            popup.setAnchor(anchor)
        }
    }
}
