package fontpicker

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.dorrotia.stickers.R
import app.ui.binding.TextBinding
import colors.ContextColors
import app.ui.holder.BaseViewHolder
import typefaces.FontResources

class FontViewHolder(
    private val rootView: View,
    private val onItemClick: (FontData) -> Unit
) : BaseViewHolder<FontData>(rootView) {

    /**
     * itemView is the root passed in and must be a TextView, or this cast throws.
     */
    val binding = TextBinding((itemView ?: throw NullPointerException("rootView")) as TextView)

    override fun bind(item: FontData) {
        rootView.setOnClickListener {
            onItemClick(item)
        }

        // Set the typeface for the text view, using a cached font when one is available
        val context = itemView.context
        // A restricted context skips the synchronous lookup and always takes the asynchronous
        // path.
        val typeface: Typeface? = if (context.isRestricted) {
            null
        } else {
            FontResources.loadFont(context, item.font, TypedValue(), 0, null, false, true)
        }
        // Null means no cached font, so FontLoadCallback sets the typeface once loading finishes.
        if (typeface == null) {
            FontResources.getFont(itemView.context, item.font, FontLoadCallback(this))
        } else if (typeface != binding.text.typeface) {
            binding.text.typeface = typeface
        }

        binding.text.text = item.id
        binding.text.run {
            isSelected = item.isSelected
            // Selected rows use the primary colour and all others a fixed grey.
            setTextColor(
                if (item.isSelected) ContextColors.getColor(itemView.context, R.color.color_primary_500)
                else Color.parseColor("#5B5B5B")
            )
        }
    }
}
