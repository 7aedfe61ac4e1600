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
import binding.ViewBindingHelper
import app.ui.binding.RadioOptionsBinding
import erasing.NavigationAction
import erasing.RadioModeListener

/**
 * Bottom bar with erase/restore radio buttons plus preview and zoom toggles. Each toggle tap is
 * reported through onItemClicked.
 */
class EraseNavigationView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val views: RadioOptionsBinding

    var onItemClicked: ((NavigationAction) -> Unit)? = null

    private var zoomOn = false

    private var previewOn = false

    init {
        // Inflated without attaching so the returned view is the layout root itself. The child
        // lookups below search inside it.
        val root = LayoutInflater.from(context).inflate(R.layout.view_screen_erasing_navigation, this, false)
        addView(root)
        // A missing view throws a NullPointerException that names the resource, so a layout
        // mismatch fails when the bar is built.
        val eraseRadioButton = ViewBindingHelper.findChildViewById(R.id.eraseRadioButton, root) as RadioButton?
            ?: throw missingView(root, R.id.eraseRadioButton)
        val eraseRadioGroup = ViewBindingHelper.findChildViewById(R.id.eraseRadioGroup, root) as RadioGroup?
            ?: throw missingView(root, R.id.eraseRadioGroup)
        val previewImageView = ViewBindingHelper.findChildViewById(R.id.previewImageView, root) as TextView?
            ?: throw missingView(root, R.id.previewImageView)
        root as LinearLayout
        val restoreRadioButton = ViewBindingHelper.findChildViewById(R.id.restoreRadioButton, root) as RadioButton?
            ?: throw missingView(root, R.id.restoreRadioButton)
        val zoomImageView = ViewBindingHelper.findChildViewById(R.id.zoomImageView, root) as TextView?
            ?: throw missingView(root, R.id.zoomImageView)
        views = RadioOptionsBinding(eraseRadioButton, eraseRadioGroup, previewImageView, restoreRadioButton, zoomImageView)
        // Zoom starts on and preview off. Both icons are set before any listener is attached, so
        // this initial state is never reported.
        zoomOn = true

        setPreviewIconState(previewOn)
        setZoomIconState(zoomOn)

        views.eraseRadioGroup.setOnCheckedChangeListener(RadioModeListener(this))
        views.previewImageView.setOnClickListener { onPreviewClicked() }
        views.zoomImageView.setOnClickListener { onZoomClicked() }

        // Runs after the group listener is attached, so any change of checked button here reaches
        // RadioModeListener.
        views.eraseRadioGroup.check(R.id.eraseRadioButton)
    }

    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Only NavigationAction.Zoom is sent, not the new state. The receiver has to track the on/off
     * state in step with zoomOn.
     */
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
        views.zoomImageView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    }

    private fun setPreviewIconState(previewState: Boolean) {
        val resId = if (previewState) { R.drawable.ic_preview_on } else { R.drawable.ic_preview_off }
        views.previewImageView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    }

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * SRC_IN keeps each drawable's alpha shape and replaces its colour. Empty compound
         * drawable slots are skipped.
         */
        fun tintDrawables(radioButton: RadioButton, color: Int) {
            for (d in radioButton.compoundDrawables) {
                d?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }

    }
}
