package app.alnemex.select

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dorrotia.stickers.R
import app.ui.holder.BaseViewHolder
import bindingutils.ViewBindingHelper
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import databinding.ProgressItemBinding
import pager.Pager.PagerItem

class ProgressViewHolder(itemView: View) : BaseViewHolder<PagerItem>(itemView) {

    val binding: ProgressItemBinding

    init {
        // Throws NullPointerException naming the resource if the layout lacks progressBar.
        val progressBar = ViewBindingHelper.findChildViewById(R.id.progressBar, itemView) as CircularProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.progressBar)
            )
        // itemView must be a FrameLayout, or this cast throws.
        binding = ProgressItemBinding(itemView as FrameLayout, progressBar)
    }

    override fun bind(data: PagerItem) {
        // Requires StaggeredGridLayoutManager params. Full span makes the spinner cover every
        // column.
        val lp = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        lp.isFullSpan = true
        binding.progressBar.setIndeterminateMode(true)
    }
}
