/*
 * Binds the bot-connect dialog. bind casts the root to FrameLayout, wraps the connectButton view
 * in its own small binding and looks up the cancel text.
 */
package app.dorrotia.stickers.sticker_pack.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R

/** The views of dialog_telegram_bot_connect that TelegramBotConnectDialog uses. */
class DialogTelegramBotConnectBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val connectButton: ConnectButtonBinding,
    @JvmField val cancelTextView: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    /** The connect button (a view group with its label). */
    class ConnectButtonBinding(@JvmField val rootView: LinearLayout) : ViewBinding {
        override fun getRoot(): LinearLayout = rootView
    }

    companion object {
        /**
         * The connectButton lookup must yield a LinearLayout. Any other view class fails with a
         * cast error and a missing id fails Kotlin's null check, both at bind time.
         */
        @JvmStatic
        fun bind(view: View): DialogTelegramBotConnectBinding = DialogTelegramBotConnectBinding(
            view as FrameLayout,
            ConnectButtonBinding(view.findViewById(R.id.connectButton)),
            view.findViewById(R.id.cancelTextView),
        )
    }
}
