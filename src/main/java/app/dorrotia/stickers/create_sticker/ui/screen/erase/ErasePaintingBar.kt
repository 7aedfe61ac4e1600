/*
 * Wraps an inflated slider layout for the brush size: a SeekBar, a centered value label and a
 * container view, each found by id with an exception if absent. A PaintingBarSeekListener built
 * with this bar turns slider callbacks into ErasePaintingBarEvent values for onSeekBarChange.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.erase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dorrotia.stickers.R
import androidx.viewbinding.ViewBindings
import app.ui.binding.SeekBarBinding

class ErasePaintingBar (context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    var onSeekBarChange: ((ErasePaintingBarEvent) -> Unit)? = null

    val views: SeekBarBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_screen_erasing_painting_bar, this, false)
        addView(root)
        val dropDownView = ViewBindings.findChildViewById<View>(root, R.id.dropDownView) as FrameLayout?
            ?: throw missingView(root, R.id.dropDownView)
        val sizeSeekBar = ViewBindings.findChildViewById<View>(root, R.id.sizeSeekBar) as SeekBar?
            ?: throw missingView(root, R.id.sizeSeekBar)
        val sizeTextView = ViewBindings.findChildViewById<View>(root, R.id.sizeTextView) as TextView?
            ?: throw missingView(root, R.id.sizeTextView)
        // The title view is only checked for presence and is not kept.
        ViewBindings.findChildViewById<View>(root, R.id.sizeTitleTextView) as TextView?
            ?: throw missingView(root, R.id.sizeTitleTextView)
        root as ConstraintLayout
        views = SeekBarBinding(dropDownView, sizeSeekBar, sizeTextView)
        views.seekBar.setOnSeekBarChangeListener(PaintingBarSeekListener(this))
    }

    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Setting the SeekBar's progress also fires onProgressChanged when the value differs, so the
     * listener emits a SliderProgressEvent too; the label is set here as well so it matches even
     * when the value is unchanged.
     */
    fun setPaintingSizeProgress(progress: Int) {
        views.seekBar.progress = progress
        views.textCenter.text = progress.toString()
    }

    fun setHardnessSizeProgress(progress: Int) {

    }

    /**
     * Events sent to onSeekBarChange: a progress value while sliding, a signal when a drag starts,
     * and one when it ends.
     */
    sealed class ErasePaintingBarEvent {

        class SliderProgressEvent(val progress: Int) : ErasePaintingBarEvent() {
            val type: Int = 1
        }

        object PaintSizeEnabledEvent : ErasePaintingBarEvent()

        class SliderToolEvent : ErasePaintingBarEvent() {
            val type: Int = 1
        }
    }

}
