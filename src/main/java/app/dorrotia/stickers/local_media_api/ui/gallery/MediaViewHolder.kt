/*
 * Binds a media item to one gallery grid cell: it loads the image with Glide, draws the selection
 * check, and for GIFs and videos shows an overlay with a badge and, for videos, an mm:ss duration.
 * The constructor looks up every child view once, so a layout lacking one fails at creation rather
 * than at bind time. Clicks go through ItemClickListener together with the selection listener.
 * bind keeps the bound item and its selection flag in public fields. reset and release only hide
 * and show the check.
 */
package app.dorrotia.stickers.local_media_api.ui.gallery

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem.MediaItem
import com.bumptech.glide.Glide
import analytics.CrashlyticsService
import selection.ItemSelectionListener
import app.ui.holder.SelectableViewHolder
import app.common.utils.getColorStateList
import app.common.utils.resolveGifUri
import brileren.ItemClickListener
import java.text.DecimalFormat

class MediaViewHolder(view: View,
                      itemSelectionListener: ItemSelectionListener,
                      private val crashlyticsService: CrashlyticsService,
                      val onItemClick: (MediaItem) -> Unit) : SelectableViewHolder<GalleryItem>(view, itemSelectionListener) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    private val durationTextView: TextView
    private val overlayView: View
    private val photoImageView: ImageView
    private val selectedCheck: View
    private val typeIconImage: ImageView
    private val typeInfoLayout: LinearLayout

    /**
     * Both fields are written only by bind, so they stay null and false until the first bind.
     */
    var item : MediaItem? = null
    var selected2 = false
    /** Set by the adapter: while true a click toggles the selection instead of picking the item. */
    var selectionMode = false

    init {
        durationTextView = findRequiredView(view, R.id.durationTextView)
        overlayView = findRequiredView(view, R.id.overlayView)
        photoImageView = findRequiredView(view, R.id.photoImageView)
        selectedCheck = findRequiredView(view, R.id.selectedCheck)
        typeIconImage = findRequiredView(view, R.id.typeIconImage)
        typeInfoLayout = findRequiredView(view, R.id.typeInfoLayout)
        // The holder itself and the selection listener are handed over, so the click handler can
        // read this holder's fields when a click happens.
        view.setOnClickListener(ItemClickListener(this, itemSelectionListener, 1))
    }

    // Fails with the missing view's resource name when the item layout lacks a required view
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun bind(data: GalleryItem, selected: Boolean) {
        // Only media items are accepted; passing PlaceholderItem makes this cast throw
        // ClassCastException.
        data as MediaItem // cast to Media type

        this.item = data
        this.selected2 = selected

        // GIF URIs go through the context's resolver, which can return null; other types are
        // parsed as they are.
        val imageUri = if(data.isGif()){
            itemView.context.resolveGifUri(Uri.parse(data.imageUri))
        } else {
            Uri.parse(data.imageUri)
        }

        // A null URI is only logged, and the load below still runs with that null.
        if(imageUri == null) {
            crashlyticsService.recordException(RuntimeException("Media with uri=${data.imageUri},mimeType=${data.mimeType} cannot be parsed"))
        }

        Glide.with(itemView).load(imageUri).into(photoImageView)

        // The tint is cleared for the selected icon so it keeps its own colours, and is set to
        // white for the empty circle.
        if (selected) {
            selectedCheck.backgroundTintList = null
            selectedCheck.setBackgroundResource(R.drawable.ic_selected)
        } else {
            selectedCheck.backgroundTintList = getColorStateList(R.color.color_white)
            selectedCheck.setBackgroundResource(R.drawable.ic_circle)
        }

        // Plain images get neither the overlay nor the type badge.
        val hide = !data.isVideo() && !data.isGif()
        overlayView.visibility = if(hide) View.GONE else View.VISIBLE
        typeInfoLayout.visibility =  if(hide) View.GONE else View.VISIBLE

        // Other types match no branch, so the badge and duration keep their old values, but those
        // views are hidden.
        when {
            data.isGif() -> {
                typeIconImage.setImageResource(R.drawable.ic_gif_badge)
                durationTextView.text = ""
            }

            data.isVideo() -> {
                val format = DecimalFormat("00")
                typeIconImage.setImageResource(R.drawable.ic_video_badge)
                // Integer division drops partial seconds: 125500 ms gives 125 s, shown as "02:05";
                // 6000 s gives "100:00", since "00" only sets the minimum number of digits.
                val seconds = data.durationMs / 1000
                durationTextView.text = "${format.format(seconds / 60)}:${format.format(seconds % 60)}"
            }
        }
    }

    override fun reset() {
        selectedCheck.isVisible = false
    }

    override fun release() {
        selectedCheck.isVisible = true
    }
}
