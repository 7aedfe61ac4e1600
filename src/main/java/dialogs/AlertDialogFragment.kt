/*
 * Shows a dialog with a title and a message as a DialogFragment. newInstance stores both texts in
 * the arguments bundle under "title" and "message". onCreateView inflates the layout and builds
 * the binding from the two text views, and onViewCreated then reads the arguments back into those
 * views. The binding exists only between onCreateView and onDestroyView.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dorrotia.stickers.R
import databinding.AlertDialogBinding
import androidx.viewbinding.ViewBindings

class AlertDialogFragment : DialogFragment() {

    private var binding: AlertDialogBinding? = null

    companion object Factory {
        /**
         * The texts travel in the arguments bundle rather than in fields, so they are still
         * available if the system recreates the fragment.
         */
        fun newInstance(title: CharSequence?, body: CharSequence?): AlertDialogFragment {
            val dialog = AlertDialogFragment()
            dialog.arguments = Bundle().apply {
                putCharSequence("title", title)
                putCharSequence("message", body)
            }
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated = layoutInflater.inflate(R.layout.dialog_alert, null, false)
        // Id of the view reported when it is missing from the layout
        var missingId = R.id.messageTextView
        // The message view is looked up first, then the title. missingId is updated before each
        // lookup, so the exception names whichever view was absent.
        val messageTextView = ViewBindings.findChildViewById<TextView>(inflated, R.id.messageTextView)
        if (messageTextView != null) {
            missingId = R.id.titleTextView
            val titleTextView = ViewBindings.findChildViewById<TextView>(inflated, R.id.titleTextView)
            if (titleTextView != null) {
                binding = AlertDialogBinding(inflated as FrameLayout, messageTextView, titleTextView)
                dialog!!.window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
                dialog!!.window!!.requestFeature(1)
                return binding!!.root as FrameLayout
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
    }

    /**
     * Both arguments are required here: a null title or message, or a binding that was never set,
     * throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.titleTextView as TextView).text = requireArguments().getCharSequence("title")!!
        (binding!!.messageTextView as TextView).text = requireArguments().getCharSequence("message")!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy while the fragment instance
        // itself may still be kept.
        binding = null
    }
}
