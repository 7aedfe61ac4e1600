/*
 * Wraps a CustomizableBottomMessageBarView in a Material BaseTransientBottomBar so it can be shown
 * like a snackbar. SnackbarFactory.make inflates that view and fills in the message and the
 * optional icon, then sets duration and anchor on the bar.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.dorrotia.stickers.R
import app.dorrotia.stickers.common.view.dialog.CustomizableBottomMessageBarView
import com.google.android.material.snackbar.BaseTransientBottomBar
import androidx.core.content.ContextCompat

class MessageSnackbar(
    parent: ViewGroup,
    message: CustomizableBottomMessageBarView
) : BaseTransientBottomBar<MessageSnackbar>(parent.context, parent, message, message) {
    init {
        // Clears the default bar background and padding so only the custom view's own look shows.
        this.view.setBackgroundColor(ContextCompat.getColor(this.view.context, android.R.color.transparent))
        this.view.setPadding(0, 0, 0, 0)
    }

    object SnackbarFactory {
        fun make(
                parent: ViewGroup,
                @StringRes message: Int,
                duration: Int,
                @DrawableRes icon: Int?,
                anchor: View?
        ): MessageSnackbar {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.view_custom_snackbar, parent, false) as CustomizableBottomMessageBarView
            view.setMessage(message)
            if (icon != null) {
                view.setIcon(icon)
            } else {
                view.hideIcon()
            }
            val result = MessageSnackbar(parent, view)
            result.setDuration(duration)
            result.setAnchorView(anchor)
            return result
        }
    }
}
