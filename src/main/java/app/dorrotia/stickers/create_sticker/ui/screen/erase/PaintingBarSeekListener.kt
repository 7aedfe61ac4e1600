/*
 * Relays SeekBar callbacks to ErasePaintingBar. Progress changes update the label and send
 * SliderProgressEvent, a drag start sends PaintSizeEnabledEvent, and a drag end sends
 * SliderToolEvent.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.erase

import android.widget.SeekBar

class PaintingBarSeekListener(private val bar: ErasePaintingBar) : SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is ignored, so progress set from code also sends an event.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        bar.views.textCenter.text = progress.toString()
        bar.onSeekBarChange?.invoke(ErasePaintingBar.ErasePaintingBarEvent.SliderProgressEvent(progress))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        bar.onSeekBarChange?.invoke(ErasePaintingBar.ErasePaintingBarEvent.PaintSizeEnabledEvent)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        bar.onSeekBarChange?.invoke(ErasePaintingBar.ErasePaintingBarEvent.SliderToolEvent())
    }
}
