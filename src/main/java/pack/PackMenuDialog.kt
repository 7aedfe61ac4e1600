package pack

import android.app.Dialog
import android.content.Context

/**
 * Menu dialog of one pack. The shared click listener submits the dialog's own [callback] and
 * then dismisses it.
 */
class PackMenuDialog(
    context: Context,
    val callback: () -> Unit,
) : Dialog(context) {

    fun submit(callback: () -> Unit) {
        callback()
    }
}
