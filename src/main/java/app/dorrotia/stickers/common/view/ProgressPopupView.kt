/*
 * Shows a centered popup inside a FrameLayout with a message and a percentage text. The init block
 * inflates the popup layout, adds it centered, looks up its child views by ID and then keeps the
 * two text views in a binding. The setters update only those two views through that binding.
 */
package app.dorrotia.stickers.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dorrotia.stickers.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import databinding.ProgressPopupBinding
import java.text.NumberFormat
import androidx.viewbinding.ViewBindings

/**
 * Popup view with a circular progress bar, a message and a progress text.
 */
class ProgressPopupView(context: Context, set: AttributeSet?) :
	FrameLayout(context, set, 0) {

	val binding: ProgressPopupBinding
	/**
	 * Inflated with attachToRoot false, so that the init block can add it itself with centered
	 * wrap_content params.
	 */
	val popupView: View =
		LayoutInflater.from(context).inflate(R.layout.view_popup_progress, this, false)

	init {
		addView(popupView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
		// Each lookup throws a NullPointerException that names the missing ID, so a layout without
		// one of these views fails when the view is built rather than at the first setter call.
		val messageTextView = ViewBindings.findChildViewById<View>(popupView, R.id.messageTextView) as TextView?
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(popupView.resources.getResourceName(R.id.messageTextView))
			)
		val progressBar = ViewBindings.findChildViewById<View>(popupView, R.id.progressBar) as CircularProgressBar?
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(popupView.resources.getResourceName(R.id.progressBar))
			)
		val progressTextView = ViewBindings.findChildViewById<View>(popupView, R.id.progressTextView) as TextView?
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(popupView.resources.getResourceName(R.id.progressTextView))
			)
		// the layout root must be a ConstraintLayout
		popupView as ConstraintLayout
		// The binding is assigned last because it needs the found views, and as a val it must be
		// set before init ends.
		binding = ProgressPopupBinding(messageTextView, progressTextView)
	}

	fun setMessage(message: Int) {
		binding.messageTextView.setText(message)
	}

	fun setMessage(message: String) {
        binding.messageTextView.text = message
	}

	fun setProgress(progress: Double) {
        // The percent format multiplies by 100, so progress is a fraction: in an English locale
        // 0.42 shows as "42%" and 1.0 as "100%".
        binding.progressTextView.text = NumberFormat.getPercentInstance().format(progress)
	}
}
