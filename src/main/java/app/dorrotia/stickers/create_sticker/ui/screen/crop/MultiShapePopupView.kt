/*
 * Shows crop shapes in a horizontal list and gives each row a click path back to this view. init
 * inflates view_screen_crop_shape, checks that the required children exist, and builds a
 * ShapeAdapter whose holders each get a MultiShapeCallbackForwarder around this view. setData
 * replaces the items and rebinds the whole list. Each ShapeViewHolder keeps the item it last bound
 * and tints its icon according to the item's selected flag.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.crop

import adapters.ShapeAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.ui.binding.FrameImageBinding
import app.cropping.ShapeItem
import app.cropping.ShapePopupClickListener
import app.recycler.decor.EdgeSpacingDecoration
import app.recycler.decor.ItemGapDecoration
import app.ui.holder.BaseViewHolder
import app.common.utils.dpToPxInt
import androidx.viewbinding.ViewBindings

class MultiShapePopupView(context: Context, attr: AttributeSet) : FrameLayout(
    context,
    attr,
) {

    private val adapter: ShapeAdapter<ShapeItem>
    var shapeTypeHandler: ((ShapeItem) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, so it can be added below with addView.
        val view = inflater.inflate(
            R.layout.view_screen_crop_shape,
            this,
            false,
        )
        addView(view)
        // dropDownView is only checked for existence; if it is missing, an exception names the
        // resource.
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.dropDownView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.dropDownView),
            )
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.shapesRecyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.shapesRecyclerView),
            )
        // the root of the inflated layout is a LinearLayout
        view as LinearLayout
        // Each holder gets its own forwarder wrapping this view.
        adapter = ShapeAdapter(
            shapeItemLayoutRes = R.layout.item_crop_shape,
            holderProvider = { ShapeViewHolder(it, MultiShapeCallbackForwarder(this)) },
        )

        recyclerView.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MultiShapePopupView.adapter
            // No item animations run when the list changes.
            itemAnimator = null
            // Adds 12dp padding on the left and top and 16dp on the right and bottom; the next
            // decoration sets a 16dp gap between items.
            addItemDecoration(
                EdgeSpacingDecoration(
                    leftSpacing = 12.dpToPxInt(),
                    topSpacing = 12.dpToPxInt(),
                    rightSpacing = 16.dpToPxInt(),
                    bottomSpacing = 16.dpToPxInt(),
                ),
            )
            addItemDecoration(ItemGapDecoration(16.dpToPxInt()))
        }
    }

    /**
     * A full refresh rebinds every holder, so a changed selected flag updates every tint.
     */
    fun setData(data: List<ShapeItem>) {
        adapter.updateItems(data)
        adapter.notifyDataSetChanged()
    }

    class ShapeViewHolder(
        itemView: View,
        callback: MultiShapeCallbackForwarder,
    ) : BaseViewHolder<ShapeItem>(itemView) {
        /**
         * Last bound item; null until the first bind and replaced on each rebind.
         */
        var shapeItem: ShapeItem? = null

        private val binding: FrameImageBinding

        init {
            val image = ViewBindings.findChildViewById<ImageView>(itemView, R.id.shapeImageView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.shapeImageView),
                )
            // The root of item_crop_shape must be a FrameLayout, or this cast throws
            // ClassCastException.
            val layout = itemView as FrameLayout
            binding = FrameImageBinding(layout, image)
            // Set once per holder; the listener gets the holder itself rather than a fixed item,
            // and shapeItem changes with every bind.
            layout.setOnClickListener(ShapePopupClickListener(this, callback))
        }

        override fun bind(data: ShapeItem) {
            shapeItem = data
            // The icon is drawn as the background and tinted primary_500 when selected, black_700
            // otherwise.
            binding.imageView.setBackgroundResource(data.iconRes)
            binding.imageView.backgroundTintList = ColorStateList.valueOf(
                if (data.selected)
                    ContextCompat.getColor(itemView.context, R.color.color_primary_500)
                else
                    ContextCompat.getColor(itemView.context, R.color.color_black_700)
            )
        }
    }
}
