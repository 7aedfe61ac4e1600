/*
 * View holder that only forwards clicks on its root view to the given handler. Its bind, reset and
 * release do nothing, so it shows no item data. ClickListener with index 0 also calls onAction on
 * it.
 */
package app.gallery.ui

import android.view.View
import app.dorrotia.stickers.local_media_api.ui.gallery.CameraSelectedHandler
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem
import app.ui.holder.SelectableViewHolder
import selection.ItemSelectionListener

class GalleryItemHolder(
    view: View,
    listener: ItemSelectionListener,
    onAction: CameraSelectedHandler
) : SelectableViewHolder<GalleryItem>(view, listener) {

    val onAction: () -> Unit = onAction

    init {
        view.setOnClickListener { onAction() }
    }

    override fun bind(data: GalleryItem, isSelected: Boolean) {}
    override fun reset() {}
    override fun release() {}
}
