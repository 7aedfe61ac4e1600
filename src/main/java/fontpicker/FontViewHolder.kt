/*
 * Binds one font row: it shows the font's name in its own typeface, highlights the selected font
 * and reports clicks to the supplied callback.
 */
package fontpicker

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.dorrotia.stickers.R
import app.ui.binding.TextBinding
import androidx.core.content.ContextCompat
import app.ui.holder.BaseViewHolder
import androidx.core.content.res.ResourcesCompat

class FontViewHolder(
    private val rootView: View,
    private val onItemClick: (FontData) -> Unit
) : BaseViewHolder<FontData>(rootView) {

    /**
     * The item view must be a TextView; TextBinding wraps it directly.
     */
    val binding = TextBinding((itemView ?: throw NullPointerException("rootView")) as TextView)

    override fun bind(item: FontData) {
        rootView.setOnClickListener {
            onItemClick(item)
        }

        // Set the typeface for the text view, using a cached font when one is available
        val context = itemView.context
        // A restricted context skips the cache; a cache miss starts an asynchronous load whose
        // callback sets the typeface later.
        val typeface: Typeface? = if (context.isRestricted) {
            null
        } else {
            ResourcesCompat.getCachedFont(context, item.font)
        }
        // When the font is cached, the typeface is only reassigned if it differs from the current
        // one.
        if (typeface == null) {
            ResourcesCompat.getFont(itemView.context, item.font, FontLoadCallback(this), null)
        } else if (typeface != binding.itemText.typeface) {
            binding.itemText.typeface = typeface
        }

        binding.itemText.text = item.id
        binding.itemText.run {
            // The selected flag drives the view's selected state, and the text color switches
            // between the primary color and gray.
            isSelected = item.isSelected
            setTextColor(
                if (item.isSelected) ContextCompat.getColor(itemView.context, R.color.color_primary_500)
                else Color.parseColor("#5B5B5B")
            )
        }
    }
}
