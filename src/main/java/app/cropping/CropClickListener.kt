/*
 * Routes a click by num: 0 reports CropMode.Crop to a CropNavigationView, and any other value
 * calls WaitConfirmationFragment.k.
 */
package app.cropping

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CropNavigationView
import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmationFragment

internal class CropClickListener<T : Any>(private val target: T, private val num: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (num) {
            0 -> {
                // The cast fails unless num 0 is paired with a CropNavigationView, and a null
                // onItemClicked makes the click a no-op.
                target as CropNavigationView
                target.onItemClicked?.invoke(CropMode.Crop)

            }
            else -> {
                target as WaitConfirmationFragment
                WaitConfirmationFragment.k(target, view)
            }
        }

    }
}
