/*
 * Wraps the Telegram add button's ConstraintLayout root and its label TextView, which is looked up
 * by the shared button id, for the pack detail screen's binding.
 */
package i9

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The AddTelegramButton view group of activity_user_pack_detail (a button with its label). */
class AddTelegramButtonBinding(@JvmField val rootView: ConstraintLayout, @JvmField val button: TextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The passed view must itself be the ConstraintLayout root, because bind casts it.
         */
        @JvmStatic
        fun bind(view: View): AddTelegramButtonBinding = AddTelegramButtonBinding(view as ConstraintLayout, view.findViewById(app.dorrotia.stickers.R.id.button))
    }
}
