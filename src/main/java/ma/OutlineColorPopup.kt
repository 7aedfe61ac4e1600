package ma

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.n_2
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.ui.binding.FrameViewImageBinding
import app.ui.binding.LinearBinding
import i9.AddWhatsappButtonBinding
import mu.ViewBindingHelper
import o9.LayoutListAdapter
import app.recycler.decor.EdgeSpacingDecoration
import app.recycler.decor.ItemGapDecoration
import q9.DiffCallback
import app.ui.holder.BaseViewHolder
import app.common.utils.dpToPx
import app.common.utils.getColorStateList

/**
 * Full-screen overlay: it attaches itself to the activity's decor view when built and is hidden by
 * going GONE, not removed.
 */
class OutlineColorPopup(
    activity: FragmentActivity,
    private val scope: LifecycleCoroutineScopeImpl,
    val anchorView: View,
) : FrameLayout(activity) {

    private val binding: LinearBinding = run {
        // Inflated without attaching, then added by hand, so the panel is this frame's child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_popup_border, this, false)
        addView(view)
        // Look up the child views; the last id tried is the one reported when missing
        var missingId = R.id.colorsRecyclerView
        val colorsRecyclerView = ViewBindingHelper.findChildViewById(R.id.colorsRecyclerView, view) as RecyclerView?
        if (colorsRecyclerView != null) {
            missingId = R.id.colorsTextView
            if ((ViewBindingHelper.findChildViewById(R.id.colorsTextView, view) as TextView?) != null) {
                missingId = R.id.thicknessRecyclerView
                val thicknessRecyclerView =
                    ViewBindingHelper.findChildViewById(R.id.thicknessRecyclerView, view) as RecyclerView?
                if (thicknessRecyclerView != null) {
                    missingId = R.id.thicknessTextView
                    if ((ViewBindingHelper.findChildViewById(R.id.thicknessTextView, view) as TextView?) != null) {
                        return@run LinearBinding(view as LinearLayout, colorsRecyclerView, thicknessRecyclerView)
                    }
                }
            }
        }
        // Names the first required child that was not found, so a layout missing views fails at
        // construction.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    var colorChangeListener: ((LayerItem) -> Unit)? = null
    var thicknessListener: ((BorderItem) -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    /**
     * Listeners are read at click time, so setting them after construction still works; a null
     * listener drops the click.
     */
    private val thicknessAdapter = LayoutListAdapter(scope, R.layout.item_outline_thickness,
        { ThicknessViewHolder(it) { item -> thicknessListener?.invoke(item) } })
    private val colorAdapter = LayoutListAdapter(scope, R.layout.item_outline_color,
        { ColorViewHolder(it) { item -> colorChangeListener?.invoke(item) } })

    init {
        (activity.window.decorView as ViewGroup).addView(this)
        // A click on the overlay itself closes the popup.
        setOnClickListener(MultiClickListener(this, 0))

        binding.thicknessRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = thicknessAdapter
            // No animator, so selection changes redraw in place without the default change
            // animation.
            itemAnimator = null
            // Spacing values are dp converted to pixels and truncated to whole pixels.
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
     * Always returns new MATCH_PARENT params, so the overlay fills its parent and edits to the
     * returned object are lost.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    /**
     * Uses the panel's measured size, so it only places correctly after layout.
     */
    private fun setAnchor(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Anchor x 500, width 48, panel width 300, 8dp = 16px: x = 264, putting the panel's right
        // edge 8dp past the anchor's.
        binding.layout.x = location[0] - binding.layout.width + anchor.width + 8.dpToPx()
        // Anchor y 1200, panel height 400: y = 784, so the panel's bottom sits 8dp above the
        // anchor.
        binding.layout.y = location[1] - binding.layout.height - 8.dpToPx()
    }

    fun updateState(colorData: List<LayerItem>, thicknessData: List<BorderItem>) {
        // The shown list is read before submit so the diff compares old content with new.
        val oldColors = colorAdapter.items
        colorAdapter.submit(colorData, ColorDiffCallback(colorData, oldColors), null)

        val oldThickness = thicknessAdapter.items
        thicknessAdapter.submit(thicknessData, ThicknessDiffCallback(thicknessData, oldThickness), null)
    }

    internal class ColorViewHolder(
        itemView: View,
        onClick: (LayerItem) -> Unit,
    ) : BaseViewHolder<LayerItem>(itemView) {
        private val binding: AddWhatsappButtonBinding = run {
            var missingId = R.id.colorView
            val colorView = ViewBindingHelper.findChildViewById(R.id.colorView, itemView) as ImageView?
            if (colorView != null) {
                missingId = R.id.outlineView
                val outlineView = ViewBindingHelper.findChildViewById(R.id.outlineView, itemView) as ImageView?
                if (outlineView != null) {
                    missingId = R.id.selectionView
                    val selectionView = ViewBindingHelper.findChildViewById(R.id.selectionView, itemView) as ImageView?
                    if (selectionView != null) {
                        return@run AddWhatsappButtonBinding(itemView as FrameLayout, colorView, outlineView, selectionView)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
        }
        /**
         * Null until the first bind.
         */
        var color: LayerItem? = null

        init {
            binding.root.setOnClickListener(AccountItemClickListener(0, this, onClick))
        }

        override fun bind(data: LayerItem) {
            color = data

            binding.selectionView.isVisible = data.selected

            val fillColor = data.color
            binding.root.backgroundTintList = ColorStateList.valueOf(fillColor)
            // Values above 220 pick the dark tint; 220 and below pick white.
            binding.colorView.backgroundTintList = getColorStateList(
                if (n_2.U(fillColor) > 220) R.color.color_black_200 else R.color.color_white
            )
        }
    }

    internal class ThicknessViewHolder(
        itemView: View,
        onClick: (BorderItem) -> Unit,
    ) : BaseViewHolder<BorderItem>(itemView) {
        private val binding: FrameViewImageBinding = run {
            var missingId = R.id.selectionView
            val selectionView = ViewBindingHelper.findChildViewById(R.id.selectionView, itemView)
            if (selectionView != null) {
                missingId = R.id.thicknessImageView
                val thicknessImageView =
                    ViewBindingHelper.findChildViewById(R.id.thicknessImageView, itemView) as ImageView?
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

        override fun bind(data: BorderItem) {
            thickness = data

            binding.selectionView.isVisible = data.selected
            // A thickness of exactly 0F shows the no-color icon instead of the item's drawable.
            binding.image.setImageResource(if (data.thickness == 0F) R.drawable.ic_no_color else data.drawableRes)
        }
    }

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
         * Exposes the private setAnchor to callers outside the class.
         */
        fun updateAnchor(popup: OutlineColorPopup, anchor: View) {
            popup.setAnchor(anchor)
        }
    }
}
