/*
 * Binds emoji codes to EmojiRenderView cells and forwards taps to a callback. The emojis list is
 * filled from outside, and whoever changes it must then notify the adapter. Every cell is given
 * the same bitmap cache map, so its entries persist while views are recycled.
 */
package brileren

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import app.ui.binding.EmojiRenderBinding
import app.dorrotia.stickers.create_sticker.ui.screen.emoji_select.EmojiRenderView

@SuppressLint("NotifyDataSetChanged")
class EmojiAdapter(
    private val onEmojiClick: (String) -> Unit
) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    private val itemLayoutId = R.layout.item_emoji

    val emojis = mutableListOf<String>()

    private val bitmapCache = hashMapOf<String, Bitmap>()

    inner class EmojiViewHolder(view: View, handler: (String) -> Unit) :
        RecyclerView.ViewHolder(view) {
        val binding = EmojiRenderBinding(view as EmojiRenderView)
        // Stays null until the first bind, and taps are ignored while it is null.
        var code: String? = null

        init {
            // Reads code when the tap happens rather than when the holder is created, so a
            // recycled holder reports the item it currently shows.
            view.setOnClickListener { handler(code ?: return@setOnClickListener) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int

    ) =
        EmojiViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(itemLayoutId, parent, false),
            onEmojiClick
        )

    override fun getItemCount() = emojis.size

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val data = emojis[position]

        // Set before rendering so that a tap on this holder reports the code that is now bound to
        // it.
        holder.code = data

        holder.binding.emojiRenderView.setBitmapCache(bitmapCache)
        holder.binding.emojiRenderView.setCode(data)
    }
}
