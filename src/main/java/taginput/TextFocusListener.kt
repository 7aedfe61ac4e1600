/*
 * Copies the text field's focus onto the tag view's selected state and passes it on to
 * textFocusListener.
 */
package taginput

import android.view.View

class TextFocusListener(private val tagInput: TagInputView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        tagInput.isSelected = hasFocus
        tagInput.textFocusListener?.invoke(hasFocus)
    }
}
