/*
 * Shows a non-cancelable dialog with a circular progress bar and a message taken from its
 * arguments. LoadingFactory.newInstance stores the message under MESSAGE. onCreateView binds the
 * layout by hand and styles the window, and onViewCreated reads the message back into the text
 * view. onDestroyView drops the binding, so binding is set only between those callbacks.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dorrotia.stickers.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import databinding.LoadingDialogBinding
import androidx.viewbinding.ViewBindings

class LoadingDialog : DialogFragment() {
    private var binding: LoadingDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.dialog_loading, null, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        var missingId = R.id.messageTextView
        val messageTextView = ViewBindings.findChildViewById<View>(view, R.id.messageTextView) as TextView?
        if (messageTextView != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as CircularProgressBar?
            if (progressBar != null) {
                binding = LoadingDialogBinding(view as LinearLayout, messageTextView, progressBar)
                // dialog!! expects the fragment to be shown as a dialog, and requestFeature must
                // be called before the dialog's content is set.
                dialog!!.window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageTextView = binding!!.messageTextView as TextView
        // Fails fast when the dialog was made without LoadingFactory: requireArguments throws if
        // there is no bundle, and !! throws if MESSAGE is absent.
        val messageText = requireArguments().getString(LoadingDialog.MESSAGE)!!
        messageTextView.text = messageText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close it, so whoever shows it has to dismiss it.
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    object LoadingFactory {
        fun newInstance(message: String): LoadingDialog {
            val dialog = LoadingDialog()
            val args = Bundle()
            args.putString(LoadingDialog.MESSAGE, message)
            dialog.arguments = args
            return dialog
        }
    }

    private companion object {
        private const val MESSAGE = "message"
    }
}
