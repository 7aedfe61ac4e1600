/*
 * Adapts the GalleryItem list to two holder kinds and also serves as the ItemSelectionListener the
 * holders call back. invoke updates the position-keyed selection, redraws the row and reports the
 * selected items, while onBindViewHolder reads that map and isMultiSelect to draw each row's
 * state.
 */
package app.dorrotia.stickers.local_media_api.ui.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.CrashlyticsService
import app.dorrotia.stickers.R
import app.gallery.ui.GalleryItemHolder
import app.ui.holder.SelectableViewHolder
import selection.ItemSelectionListener

/**
 * The gallery grid: the camera tile, then the album's media. In multi-select a click toggles an
 * item in [selection] (keyed by position, in picking order) as far as [canSelect] allows; otherwise
 * it picks the item through [onItemClick].
 */
class GalleryAdapter(
    private val crashlyticsService: CrashlyticsService,
    private val canSelect: (Int, GalleryItem) -> Boolean,
    private val onCameraSelected: CameraSelectedHandler,
    private val onItemClick: (GalleryItem.MediaItem) -> Unit,
) : RecyclerView.Adapter<SelectableViewHolder<GalleryItem>>(), ItemSelectionListener {

    val itemList = ArrayList<GalleryItem>()
    /**
     * Keys are adapter positions, so replacing itemList without clearing this map leaves marks on
     * whatever items now sit at those positions. LinkedHashMap keeps insertion order, which is the
     * order reported to onSelectionChanged.
     */
    val selection = LinkedHashMap<Int, GalleryItem>()
    var isMultiSelect = false
    var onSelectionChanged: (List<GalleryItem>) -> Unit = {}

    override fun getItemViewType(position: Int): Int =
        if (itemList[position] is GalleryItem.PlaceholderItem) CAMERA_VIEW_TYPE else MediaViewHolder.DEFAULT_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder<GalleryItem> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == CAMERA_VIEW_TYPE) {
            GalleryItemHolder(inflater.inflate(R.layout.item_gallery_camera, parent, false), this, onCameraSelected)
        } else {
            MediaViewHolder(inflater.inflate(R.layout.item_gallery_media, parent, false), this, crashlyticsService, onItemClick)
        }
    }

    override fun onBindViewHolder(holder: SelectableViewHolder<GalleryItem>, position: Int) {
        if (holder is MediaViewHolder) holder.selectionMode = isMultiSelect
        holder.bind(itemList[position], selection.containsKey(position))
        if (isMultiSelect) holder.release() else holder.reset()
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * A stale position past the end of the list is ignored. Selecting asks canSelect with the
     * current count; for example, if canSelect refuses a count of 3, a fourth tap changes nothing.
     * Deselecting is never refused.
     */
    override fun invoke(position: Int, select: Boolean) {
        val item = itemList.getOrNull(position) ?: return
        if (select) {
            if (!canSelect(selection.size, item)) return
            selection[position] = item
        } else {
            selection.remove(position)
        }
        notifyItemChanged(position)
        onSelectionChanged(selection.values.toList())
    }

    companion object {
        const val CAMERA_VIEW_TYPE = 1
    }
}
