/*
 * Shows the clear-text icon in the fragment's binding only while the watched text is non-empty,
 * and recomputes that after every edit.
 */
package app.alnemex.select

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class ClearButtonVisibilityWatcher(private val f: AlneMexFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty, so the icon is hidden.
        val str = s?.toString() ?: ""
        f.binding.clearTextImageView.isVisible = str.isNotEmpty()
    }
}
