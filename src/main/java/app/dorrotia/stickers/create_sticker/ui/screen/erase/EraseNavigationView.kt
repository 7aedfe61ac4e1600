/*
 * Builds the erase screen's mode bar from an inflated layout: a radio group choosing erase or
 * restore, and two tappable text views that toggle preview and zoom. Each toggle keeps its own
 * on/off flag in this view, swaps its top icon to match, and then reports a NavigationAction to
 * onItemClicked. Changes in the radio group go to a RadioModeListener built with this view. The
 * constructor finds each child by id and throws if one is absent, so the layout must contain them
 * all.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.erase

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.dorrotia.stickers.R
import androidx.viewbinding.ViewBindings
import app.ui.binding.RadioOptionsBinding
import erasing.NavigationAction
import erasing.RadioModeListener

class EraseNavigationView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init before any click or change listener is attached, so the handlers can
     * always use it.
     */
    val views: RadioOptionsBinding

    /**
     * Receives Preview or Zoom after the local flag and icon have already changed; while null,
     * taps only flip the icon.
     */
    var onItemClicked: ((NavigationAction) -> Unit)? = null

    /**
     * Declared false, but init sets it to true before the icons are drawn, so zoom starts on and
     * the first tap turns it off.
     */
    private var zoomOn = false

    private var previewOn = false

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_screen_erasing_navigation, this, false)
        addView(root)
        val eraseRadioButton = ViewBindings.findChildViewById<View>(root, R.id.eraseRadioButton) as RadioButton?
            ?: throw missingView(root, R.id.eraseRadioButton)
        val eraseRadioGroup = ViewBindings.findChildViewById<View>(root, R.id.eraseRadioGroup) as RadioGroup?
            ?: throw missingView(root, R.id.eraseRadioGroup)
        val previewImageView = ViewBindings.findChildViewById<View>(root, R.id.previewImageView) as TextView?
            ?: throw missingView(root, R.id.previewImageView)
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        root as LinearLayout
        val restoreRadioButton = ViewBindings.findChildViewById<View>(root, R.id.restoreRadioButton) as RadioButton?
            ?: throw missingView(root, R.id.restoreRadioButton)
        val zoomImageView = ViewBindings.findChildViewById<View>(root, R.id.zoomImageView) as TextView?
            ?: throw missingView(root, R.id.zoomImageView)
        views = RadioOptionsBinding(eraseRadioButton, eraseRadioGroup, previewImageView, restoreRadioButton, zoomImageView)
        zoomOn = true

        setPreviewIconState(previewOn)
        setZoomIconState(zoomOn)

        eraseRadioGroup.setOnCheckedChangeListener(RadioModeListener(this))
        views.titleFirst.setOnClickListener { onPreviewClicked() }
        views.titleSecond.setOnClickListener { onZoomClicked() }

        // Called after the listener is attached, so if this changes the checked button the
        // listener hears it.
        eraseRadioGroup.check(R.id.eraseRadioButton)
    }

    /**
     * Builds the exception for an absent child, naming the id by its resource name rather than its
     * number.
     */
    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    private fun onZoomClicked(){
        zoomOn = !zoomOn
        setZoomIconState(zoomOn)
        onItemClicked?.invoke(NavigationAction.Zoom)
    }

    private fun onPreviewClicked() {
        previewOn = !previewOn
        setPreviewIconState(previewOn)
        onItemClicked?.invoke(NavigationAction.Preview)
    }

    private fun setZoomIconState(zoomState: Boolean) {
        val resId = if (zoomState) { R.drawable.ic_zoom_on } else { R.drawable.ic_zoom_off }
        views.titleSecond.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    }

    private fun setPreviewIconState(previewState: Boolean) {
        val resId = if (previewState) { R.drawable.ic_preview_on } else { R.drawable.ic_preview_off }
        views.titleFirst.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * SRC_IN keeps each drawable's alpha shape and fills it entirely with color; null slots
         * among the four compound drawables are skipped.
         */
        fun tintDrawables(radioButton: RadioButton, color: Int) {
            for (d in radioButton.compoundDrawables) {
                d?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }

    }
}
