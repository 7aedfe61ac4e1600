/*
 * Renders one decor entry in a list row. The constructor looks up the image and premium badge
 * views once, wraps them in a binding and installs the click listener. Later, bind stores the
 * entry and updates those views, and the click listener reads that stored entry.
 */
package app.loading

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.dorrotia.stickers.R
import com.bumptech.glide.Glide
import databinding.DecorItemBinding
import app.ui.holder.BaseViewHolder

/**
 * RecyclerView.ViewHolder для элементов декора.
 *
 * Обязанности:
 * - Загрузка изображения через Glide.
 * - Отображение/скрытие бейджа Premium.
 * - Обработка клика (делегирует через [onItemClick]).
 */

class DecorViewHolder(
    itemView: View,
    private val fragment: DecorContentFragment,
    val onItemClick: (DecorItem) -> Unit
) : BaseViewHolder<DecorItem>(itemView) {

    private val binding: DecorItemBinding

    /**
     * Stays null until the first bind, so clicks on a row that was never bound are ignored.
     */
    var item: DecorItem? = null

    init {
        // Ищем обязательные view; если какой-то нет, сообщаем имя её ресурса
        var missingId = R.id.decorImageView
        val decorImageView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.decorImageView)
        var premiumImageView: ImageView? = null
        if (decorImageView != null) {
            missingId = R.id.premiumImageView
            premiumImageView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.premiumImageView)
        }
        if (decorImageView == null || premiumImageView == null) {
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The item layout's root must be a ConstraintLayout, or this cast throws.
        binding = DecorItemBinding(itemView as ConstraintLayout, decorImageView, premiumImageView)
        itemView.setOnClickListener { onItemClick(item ?: return@setOnClickListener) }
    }

    override fun bind(data: DecorItem) {
        item = data
        binding.run {
            premiumImageView.isVisible = data.premium
            // Glide is tied to the fragment, so the request follows the fragment's lifecycle.
            Glide.with(fragment).load(data.imageUrl).into(decorImageView)
        }
    }
}
