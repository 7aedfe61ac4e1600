/*
 * Shows a long toast with the pack download failure text; the String argument is ignored, so every
 * call shows the same message.
 */
package app.packdetail

import android.widget.Toast
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity

internal class DownloadErrorToastHandler(private val activity: PackDetailActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        Toast.makeText(activity, R.string.error_failed_to_download_pack, Toast.LENGTH_LONG).show()
    }
}
