/*
 * Dismisses the given popup and then runs the handler, so the handler always runs with the popup
 * already closed.
 */
package app.cropping

import android.view.View
import android.widget.PopupWindow

class PopupDismissClickListener(
    private val popupWindow: PopupWindow,
    private val onVerticalClickHandler: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        onVerticalClickHandler()
    }
}
