/*
 * A loading row for a staggered grid. It binds its progress bar by hand at construction; on each
 * bind it spans all columns and sets the bar to indeterminate mode.
 */
package app.alnemex.select

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dorrotia.stickers.R
import app.ui.holder.BaseViewHolder
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import databinding.ProgressItemBinding
import app.dorrotia.stickers.select_gif.ui.gif_picker.ListItemData
import pager.Pager.PagerItem

class ProgressViewHolder(itemView: View) : BaseViewHolder<PagerItem<ListItemData>>(itemView) {

    val binding: ProgressItemBinding

    init {
        // A missing progressBar throws at construction, with the resource name in the message.
        val progressBar = itemView.findViewById<CircularProgressBar>(R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.progressBar)
            )
        // The root view must be a FrameLayout, or this cast throws.
        binding = ProgressItemBinding(itemView as FrameLayout, progressBar)
    }

    override fun bind(data: PagerItem<ListItemData>) {
        val lp = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        lp.isFullSpan = true
        binding.progressBar.indeterminateMode = true
    }
}
