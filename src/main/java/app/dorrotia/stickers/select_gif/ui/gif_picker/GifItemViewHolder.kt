/*
 * Binds one grid cell of the picker. A placeholder clears the image and forgets the item. A GIF
 * item is remembered for clicks, the image's ConstraintLayout dimension ratio is set to the small
 * rendition's width:height, and Glide loads the small GIF with its preview as a thumbnail. The
 * click listener is set once in `init` and reads `selectedItem`, so taps on a placeholder do
 * nothing.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.dorrotia.stickers.R
import com.bumptech.glide.Glide
import app.ui.holder.BaseViewHolder
import app.ui.binding.ImagePairBinding
import java.util.Locale
import pager.Pager

class GifItemViewHolder(
    itemView: View,
    onItemClick: (ListItemData.GifItemData) -> Unit,
) : BaseViewHolder<Pager.PagerItem<ListItemData>>(itemView) {
    /**
     * The binding is built by hand; a layout without `imageView` fails when the holder is
     * constructed, and the message names the resource.
     */
    private val binding = ImagePairBinding(
        itemView as ConstraintLayout,
        itemView.findViewById<ImageView>(R.id.imageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.imageView)
            ),
    )

    /**
     * One ConstraintSet is reused per holder and cloned from the current layout on each bind.
     */
    private val constraints = ConstraintSet()

    internal var selectedItem: ListItemData.GifItemData? = null

    override fun bind(data: Pager.PagerItem<ListItemData>) {
        when (data) {
            is Pager.PagerItem.Placeholder -> {
                // Both the item and the Glide request are cleared, so a recycled cell shows no old
                // GIF and ignores taps.
                selectedItem = null
                Glide.with(itemView).clear(binding.imageView)
            }
            is Pager.PagerItem.Item -> {
                when (val item = data.item) {
                    is ListItemData.TrendingSearchesItemData -> {}
                    else -> {
                        item as ListItemData.GifItemData
                        selectedItem = item

                        // Locale-independent digits so ConstraintLayout can parse the ratio
                        val ratio = String.format(
                            Locale.ROOT,
                            "%d:%d",
                            item.smallWidth,
                            item.smallHeight
                        )

                        // Clone, edit, apply: only the image's ratio changes, and the other
                        // constraints stay as the layout defines them.
                        constraints.clone(itemView as ConstraintLayout)
                        // E.g. 200 and 150 give "200:150", so the image height follows its width
                        // in that proportion.
                        constraints.getConstraint(binding.imageView.id).layout.dimensionRatio = ratio
                        constraints.applyTo(itemView as ConstraintLayout)

                        // This preview request is only the thumbnail, shown until the small GIF
                        // itself is ready.
                        val requestBuilder = Glide.with(itemView)
                            .load(item.smallPreviewUrl)

                        Glide.with(itemView)
                            .load(item.smallUrl)
                            .thumbnail(requestBuilder)
                            .into(binding.imageView)
                    }
                }
            }
        }
    }

    init {
        binding.root.setOnClickListener {
            selectedItem?.let { onItemClick(it) }
        }
    }
}
