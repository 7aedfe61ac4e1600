package app.quaranix

import androidx.lifecycle.Observer
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixFragment

/** Shows how many stickers are being saved, e.g. "3 stickers" for three picked images. */
class PackCountObserver(private val fragment: QuaraNixFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        fragment.binding.packsCountTextView.text =
            fragment.getString(R.string.screen_choose_pack_label_n_stickers, value)
    }
}
