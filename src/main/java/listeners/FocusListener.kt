/*
 * Shows the soft keyboard when a view gains focus and hides it when focus leaves, reaching the
 * input method service through the picker fragment's context.
 */
package listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class FocusListener(private val picker: TextSelectFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Skipped while the fragment has no context, since requireContext would throw when it is
        // detached.
        if (picker.context != null) {
            val imm = picker.requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (hasFocus) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            } else {
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
