package fontpicker

import android.graphics.Typeface
import typefaces.FontResources
import utils.showGeneralError

/**
 * Applies a font loaded asynchronously to the holder's text, or shows an error if loading fails.
 */
class FontLoadCallback(val holder: FontViewHolder) : FontResources.FontCallback() {
    override fun onTypefaceLoaded(typeface: Typeface) {
        holder.binding.text.typeface = typeface
    }

    override fun onLoadFailed(reason: Int) {
        showGeneralError(holder.itemView.context)
    }
}
