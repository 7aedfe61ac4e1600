/*
 * Provides the content view for a custom Material snackbar with an icon and a message. The
 * constructors inflate the layout into this ConstraintLayout, and the binding to its children is
 * resolved lazily on the first setter call. The ContentViewCallback animation hooks do nothing, so
 * the content itself does not animate in or out.
 */
package app.dorrotia.stickers.common.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.dorrotia.stickers.R
import com.google.android.material.snackbar.ContentViewCallback
import databinding.CustomSnackbarBinding
import androidx.viewbinding.ViewBindings

class CustomizableBottomMessageBarView : ConstraintLayout, ContentViewCallback {

	/**
	 * Lazy because property initializers run before the constructor body that inflates the layout,
	 * so an eager lookup would find no children and throw.
	 */
	private val binding: CustomSnackbarBinding by lazy {
		val iconImageView = ViewBindings.findChildViewById<View>(this, R.id.iconImageView) as ImageView?
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(resources.getResourceName(R.id.iconImageView))
			)
		val messageTextView = ViewBindings.findChildViewById<View>(this, R.id.messageTextView) as TextView?
			?: throw NullPointerException(
				"Missing required view with ID: ".plus(resources.getResourceName(R.id.messageTextView))
			)
		CustomSnackbarBinding(iconImageView, messageTextView)
	}

	/**
	 * Delegates with defStyle 0, so both constructor paths inflate the layout.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {
		inflate(context, R.layout.layout_custom_snackbar, this)
	}

	override fun animateContentIn(delay: Int, duration: Int) {}

	override fun animateContentOut(delay: Int, duration: Int) {}

	/**
	 * GONE removes the icon from the layout; a later setIcon call makes it visible again.
	 */
	fun hideIcon() {
        binding.iconImageView.visibility = View.GONE
	}

	fun setIcon(@DrawableRes icon: Int) {
        binding.iconImageView.visibility = View.VISIBLE
        binding.iconImageView.setImageResource(icon)
	}

	fun setMessage(@StringRes messageText: Int) {
        binding.messageTextView.setText(messageText)
	}
}
