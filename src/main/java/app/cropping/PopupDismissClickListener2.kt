/*
 * Dismisses the popup first and then runs the handler, so the handler acts after the popup has
 * closed.
 */
package app.cropping

import android.view.View
import android.widget.PopupWindow

class PopupDismissClickListener2(
    private val popupWindow: PopupWindow,
    private val horizontalClickHandler: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {

        popupWindow.dismiss()
        horizontalClickHandler()

    }

}
