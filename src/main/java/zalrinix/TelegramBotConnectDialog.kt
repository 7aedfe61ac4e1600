/*
 * Shows a dialog asking the user to connect a Telegram bot, and takes all of its settings from the
 * fragment arguments. The success and cancel callbacks are stored there as serialized lambdas with
 * receiver T. notifyHost runs one of them on the parent fragment, or on the activity when there is
 * no parent, cast to T, so whichever host is used must be a T. The cancel text and the back button
 * both fire the cancel callback, while the connect button hands off to a separate click handler.
 */
package zalrinix

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.databinding.DialogTelegramBotConnectBinding
import app.common.utils.viewBinding

class TelegramBotConnectDialog<T> : DialogFragment(R.layout.dialog_telegram_bot_connect) {

    private val binding by viewBinding(DialogTelegramBotConnectBinding::bind)
    /**
     * Read lazily on first access, so the arguments must already be set, and the !! throws if the
     * link key is absent.
     */
    val botLink by lazy {
        requireArguments().getString(ARG_BOT_LINK)!!
    }
    val successAction by lazy {
        // T is erased at runtime, so a host of the wrong type only fails when notifyHost invokes
        // the lambda.
        requireArguments().getSerializable(ARG_SUCCESS_ACTION) as T.() -> Unit
    }
    private val cancelAction by lazy {
        requireArguments().getSerializable(ARG_CANCEL_ACTION) as T.() -> Unit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelTextView.setOnClickListener {
            notifyHost(cancelAction)
        }

        // Opens the bot; back from it, the dialog reports success to the host and closes.
        binding.connectButton.root.setOnClickListener(dialogs.ClickHandler(this, 4))
    }

    // Runs the action on the parent fragment, or on the activity when there is none.
    fun notifyHost(action: T.() -> Unit) {
        action.invoke(
            (if (parentFragment != null) requireParentFragment() else requireActivity()) as T
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            init {
                isCancelable = true
                // Taps outside are ignored, so back (handled below) and the two buttons are the
                // only ways to leave.
                setCanceledOnTouchOutside(false)
            }

            override fun onBackPressed() {
                // The host hears about the cancel before the default back handling dismisses the
                // dialog.
                notifyHost(cancelAction)
                super.onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to run before the dialog's content view is set, and the
        // DialogFragment sets it afterwards from the view returned here.
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        private const val ARG_BOT_LINK = "arg_bot_link"
        private const val ARG_SUCCESS_ACTION = "arg_success_action"
        private const val ARG_CANCEL_ACTION = "arg_cancel_action"
    }
}
