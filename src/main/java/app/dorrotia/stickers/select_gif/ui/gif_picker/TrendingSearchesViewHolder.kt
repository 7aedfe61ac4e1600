/*
 * Renders the trending-keywords row inside the picker's staggered grid as a horizontal
 * RecyclerView of keyword cells. Each cell shows an image and the keyword formatted through a
 * string resource. Tapping a cell passes only the keyword string to `onItemClick`. Binding a
 * TrendingSearchesItemData makes the row span the full grid width, scrolls it back to the start
 * and replaces the adapter's items. Placeholders and GIF items leave the row as it is.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import adapters.ShapeAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dorrotia.stickers.R
import com.bumptech.glide.Glide
import databinding.KeywordItemBinding
import databinding.SearchBinding
import app.recycler.decor.EdgeSpacingDecoration
import app.recycler.decor.ItemGapDecoration
import app.alnemex.select.GifSearchResult
import app.ui.holder.BaseViewHolder
import pager.Pager
import app.common.utils.UiExtensions.dpToPx
import app.common.utils.getFormattedString

class TrendingSearchesViewHolder(
    itemView: View,
    internal val onItemClick: (String) -> Unit,
) : BaseViewHolder<Pager.PagerItem<ListItemData>>(itemView) {
    /**
     * The binding is built by hand and fails at construction if the layout has no `recyclerView`.
     */
    private val binding = SearchBinding(
        itemView as FrameLayout,
        itemView.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.recyclerView)
            ),
    )

    /**
     * One inner adapter per row holder; its factory narrows a tapped GifSearchResult to its
     * keyword before calling the outer callback.
     */
    private val adapter = ShapeAdapter<GifSearchResult>(
        R.layout.item_search,
        { view ->
            KeywordViewHolder(
                view,
                { result -> onItemClick(result.keyword) }
            )
        })

    init {
        binding.recyclerView.apply {
            adapter = this@TrendingSearchesViewHolder.adapter
            // Horizontal and not reversed, so the first keyword sits at the start edge.
            layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // Two decorations add spacing in dp: an 8 dp gap, and four edge values of 4, 4, 8 and
            // 8.
            addItemDecoration(ItemGapDecoration(dpToPx(8).toInt()))
            addItemDecoration(
                EdgeSpacingDecoration(
                    dpToPx(4).toInt(),
                    dpToPx(4).toInt(),
                    dpToPx(8).toInt(),
                    dpToPx(8).toInt()
                )
            )

        }
    }

    override fun bind(data: Pager.PagerItem<ListItemData>) {
        when (data) {
            is Pager.PagerItem.Placeholder -> {}
            is Pager.PagerItem.Item -> {
                // The layout-params cast needs the holder to sit in a StaggeredGridLayoutManager;
                // full span puts the row across all columns instead of in one.
                when (val item = data.item) {
                    is ListItemData.GifItemData -> {}
                    else -> {
                        (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan =
                            true

                        val trendingSearches = item as ListItemData.TrendingSearchesItemData
                        // A recycled row would otherwise keep the scroll offset of the keywords it
                        // showed before.
                        binding.recyclerView.scrollToPosition(0)
                        adapter.setItems(trendingSearches.items)
                        // The items are replaced wholesale, so the whole inner list is refreshed.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * One keyword cell. It stores its item at bind so the click listener, set once in `init`,
     * reports the current keyword; taps before the first bind are ignored.
     */
    class KeywordViewHolder(
        itemView: View,
        onItemClick: (GifSearchResult) -> Unit,
    ) : BaseViewHolder<GifSearchResult>(itemView) {
        private val binding = KeywordItemBinding(
            itemView as FrameLayout,
            itemView.findViewById<ImageView>(R.id.imageView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.imageView)
                ),
            itemView.findViewById<TextView>(R.id.keywordTextView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.keywordTextView)
                ),
        )

        private var item: GifSearchResult? = null

        init {
            binding.root.setOnClickListener {
                item?.let { onItemClick(it) }
            }
        }

        override fun bind(data: GifSearchResult) {
            this.item = data

            // The keyword goes through the `screen_all_hashtag` string resource instead of being
            // shown raw.
            binding.keywordTextView.text =
                getFormattedString(R.string.screen_all_hashtag, data.keyword)

            // Glide is tied to the cell's view, so the request follows that view's lifecycle.
            Glide.with(itemView)
                .load(data.imageUrl)
                .into(binding.imageView)
        }

        companion object {
            const val spanSize = 0
        }
    }
}
