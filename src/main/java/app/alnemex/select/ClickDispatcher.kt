/*
 * Routes a click by integer id. Id 0 hands the GIF holder's selected item to the callback
 * function; any other id calls the dialog's onSendClick with the callback cast to a View.
 */
package app.alnemex.select

import android.view.View
import app.dorrotia.stickers.select_gif.ui.gif_picker.ListItemData.GifItemData
import app.dorrotia.stickers.select_gif.ui.gif_picker.GifItemViewHolder
import ru.evtatia.sdk.auth.support.EmailTechnicalSupportDialog

class ClickDispatcher(
    private val hostClassId: Int,
    private val target: Any,
    private val callback: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (hostClassId) {
            0 -> with(target as GifItemViewHolder) {
                // No call is made when nothing is selected.
                selectedItem?.let { item -> (callback as (GifItemData) -> Unit)(item) }
            }
            else -> (target as EmailTechnicalSupportDialog).onSendClick(callback as View, v)
        }
    }
}
