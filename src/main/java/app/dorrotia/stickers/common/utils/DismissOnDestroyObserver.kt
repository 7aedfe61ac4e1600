package app.dorrotia.stickers.common.utils

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Dismisses the dialog when the owner is destroyed, so a shown dialog does not leak the window,
 * and then stops observing.
 */
class DismissOnDestroyObserver(
    private val dialog: Dialog?,
    private val lifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        dialog?.dismiss()
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
