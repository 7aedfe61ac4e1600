/*
 * Handles clicks for two kinds of list item, chosen by type. The holder and handler are cast to
 * the types that type implies, so a mismatched pair throws ClassCastException when clicked.
 */
package brileren

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.local_media_api.ui.gallery.MediaViewHolder

class ItemClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val handler: Function<*>,
    private val type: Int,
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Type 0 is an emoji item, any other type a gallery media item
        when (type) {
            0 -> {
                holder as EmojiAdapter.EmojiViewHolder
                handler as (String) -> Unit
                handler.invoke(holder.code ?: return)

            }
            else -> {
                holder as MediaViewHolder
                handler as (Int, Boolean) -> Unit
                // In selection mode, passes the position and the negated selected2 to the handler.
                // Otherwise the holder handles the item itself, and a null item does nothing.
                if (holder.selectionMode) {
                    handler(holder.adapterPosition, !holder.selected2)
                } else {
                    holder.onItemClick(holder.item ?: return)
                }
            }
        }
    }
}
