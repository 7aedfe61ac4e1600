package app.alnemex.select

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.holder.BaseViewHolder
import pager.Pager.PagerItem

class FullSpanViewHolder(itemView: View) : BaseViewHolder<PagerItem>(itemView) {
   override fun bind(data: PagerItem) {
       // Requires staggered-grid params. The item spans all columns.
       val lp = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
       lp.isFullSpan = true
   }
}
