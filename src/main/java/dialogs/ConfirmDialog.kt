/*
 * A confirm/cancel dialog that reports its outcome through onResult: true from the confirm button,
 * and false when the dialog is cancelled. The view binding is built during construction, so a
 * layout missing any of its five views throws from the constructor. onCreate then sets up the
 * window, attaches the listeners and fills in the texts and the optional image. Views for the
 * absent body or image are hidden.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dorrotia.stickers.R
import databinding.ConfirmDialogBinding
import app.dispatch.ScreenClickListener
import androidx.viewbinding.ViewBindings

class ConfirmDialog(
    context: Context,
    private val title: String,
    private val body: String? = null,
    private val positiveText: Int = R.string.dialog_confirm_ok,
    private val negativeText: Int = R.string.dialog_confirm_cancel,
    private val contentImage: BitmapDrawable? = null,
    private val contentBackground: Drawable? = null,
    val onResult: ((Boolean) -> Unit)
) : Dialog(context) {

    // Inflates the layout and binds its views, failing with the id of the first missing one
    private val binding: ConfirmDialogBinding = run {
        // Inflated without a parent, so the root's own XML layout attributes are not applied here.
        val view = layoutInflater.inflate(R.layout.dialog_confirm, null, false)
        // missingId advances before each lookup (cancel, image, message, ok, title), so the thrown
        // message names the first view not found.
        var missingId = R.id.cancelTextView
        val cancelTextView = ViewBindings.findChildViewById<TextView>(view, R.id.cancelTextView)
        if (cancelTextView != null) {
            missingId = R.id.contentImageView
            val contentImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.contentImageView)
            if (contentImageView != null) {
                missingId = R.id.messageTextView
                val messageTextView = ViewBindings.findChildViewById<TextView>(view, R.id.messageTextView)
                if (messageTextView != null) {
                    missingId = R.id.okTextView
                    val okTextView = ViewBindings.findChildViewById<TextView>(view, R.id.okTextView)
                    if (okTextView != null) {
                        missingId = R.id.titleTextView
                        val titleTextView = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
                        if (titleTextView != null) {
                            return@run ConfirmDialogBinding(
                                view as FrameLayout,
                                cancelTextView,
                                contentImageView,
                                messageTextView,
                                okTextView,
                                titleTextView
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window setup runs before setContentView below, because requestFeature must come
        // before content is set.
        window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
        window!!.requestFeature(Window.FEATURE_NO_TITLE)

        with(binding) {
            setContentView(root)
            setCancelable(true)

            // Back presses and outside touches, allowed by setCancelable(true), reach
            // CancelListener, which reports false.
            setOnCancelListener(CancelListener(this@ConfirmDialog))

            // The cancel text uses ScreenClickListener with type 1, while the confirm text uses
            // ClickHandler type 0, which reports true and dismisses.
            cancelTextView.setOnClickListener(ScreenClickListener(this@ConfirmDialog, 1))

            okTextView.setOnClickListener(ClickHandler(this@ConfirmDialog, 0))

            titleTextView.text = title

            // positiveText and negativeText are string resource ids, so setText(Int) resolves them
            // to text.
            okTextView.setText(positiveText)
            cancelTextView.setText(negativeText)

            body?.let {
                messageTextView.text = it
            }
            // Without a body, the message view is GONE and takes no space, rather than being left
            // blank.
            messageTextView.visibility = if (body == null) View.GONE else View.VISIBLE

            // The image view is shown only when a contentImage was passed.
            contentImageView.visibility = if(contentImage != null) View.VISIBLE else View.GONE
            contentImage?.let{
                contentImageView.setImageDrawable(it)
            }

            // The background is applied even without an image, but the view is then GONE, so it is
            // not seen.
            contentBackground?.let{
                contentImageView.background = it
            }
        }
    }

}
