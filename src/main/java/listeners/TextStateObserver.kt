/*
 * Applies each emitted TextState to the fragment's text preview through setConfig, reading the
 * binding again on every change instead of caching it.
 */
package listeners

import androidx.lifecycle.Observer
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class TextStateObserver(val picker: TextSelectFragment) : Observer<TextState> {
    override fun onChanged(t: TextState) {
        val binding = picker.binding
        val editText = binding.textPreview
        editText.setConfig(t)
    }
}
