/*
 * A view holder that binds no data; each bind only marks its row as full-span, so it stretches
 * across every column of a staggered grid.
 */
package app.alnemex.select

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.holder.BaseViewHolder
import app.dorrotia.stickers.select_gif.ui.gif_picker.ListItemData
import pager.Pager.PagerItem

class FullSpanViewHolder(itemView: View) : BaseViewHolder<PagerItem<ListItemData>>(itemView) {
   override fun bind(data: PagerItem<ListItemData>) {
       val lp = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
       lp.isFullSpan = true
   }
}
