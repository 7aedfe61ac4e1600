/*
 * Shows the soft keyboard when the watched view gains focus and hides it when focus leaves. The
 * input method service comes from the fragment's context.
 */
package app.alnemex.select

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SearchFocusListener(private val fragment: AlneMexFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // requireContext throws if the fragment is detached when focus changes.
        val inputMethodManager = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
        } else {
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
