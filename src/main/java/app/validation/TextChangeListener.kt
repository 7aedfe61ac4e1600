/*
 * Turns typed text into a tag once a space or newline appears; a non-empty result is handed on and
 * the field cleared.
 */
package app.validation

import android.text.Editable
import taginput.TagInputView
import java.util.Locale
import java.util.regex.Pattern

class TextChangeListener(
    private val onTextChanged: (String) -> Unit,
) : TagInputView.TextChangeListener {
    override fun onTextChanged(editable: Editable) {
        if (!editable.contains(' ') && !editable.contains('\n')) return

        // Trims, removes all whitespace and lowercases: "Cat Dog " becomes "catdog".
        editable
            .trim()
            .let { trimmed ->
                Pattern.compile("\\s+").matcher(trimmed).replaceAll("")
            }
            .lowercase(Locale.getDefault())
            .takeIf { it.isNotEmpty() }
            ?.let {
                onTextChanged.invoke(it)
                editable.clear()
            }
    }
}
