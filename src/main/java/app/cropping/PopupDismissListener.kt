/*
 * Whenever the popup is dismissed, by any means, the fragment reselects its crop option.
 */
package app.cropping

import android.widget.PopupWindow
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

class PopupDismissListener(
    private val fragment: CroppingFragment
) : PopupWindow.OnDismissListener {
    override fun onDismiss() = fragment.selectCropOption()
}
