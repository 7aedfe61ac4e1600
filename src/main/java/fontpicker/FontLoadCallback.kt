/*
 * Receives the result of an asynchronous font load for one list row, applying the typeface to its
 * text or showing a general error.
 */
package fontpicker

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.common.utils.showGeneralError

class FontLoadCallback(val holder: FontViewHolder) : ResourcesCompat.FontCallback() {
    override fun onFontRetrieved(typeface: Typeface) {
        holder.binding.itemText.typeface = typeface
    }

    override fun onFontRetrievalFailed(reason: Int) {
        showGeneralError(holder.itemView.context)
    }
}
