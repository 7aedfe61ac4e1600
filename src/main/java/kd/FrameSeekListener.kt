/*
 * Turns seek-bar moves into GifDrawable seeks. Each progress step maps to a proportional share of
 * the GIF's duration, and the one-based frame number is shown. Nothing happens until the fragment
 * has a drawable.
 */
package kd

import android.widget.SeekBar
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment

class FrameSeekListener(private val fragment: GifFrameSelectFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        if (this.fragment.gifDrawable == null) return
            val frame = this.fragment.gifDrawable!!

        // Progress becomes a time: progress 5, numberOfFrames of 10 and duration 2000 give 1000.
        frame.seekTo((progress.toFloat() / frame.numberOfFrames
            .toFloat() * frame.getDuration().toFloat()).toInt())
        // Adding one counts frames from 1, so progress 0 reads as frame 1.
        this.fragment.binding.currentFrameText.text =
            (progress + 1).toString()
    }
}
