/*
 * Links the edit field to the fragment. Hiding the keyboard clears the field's focus, and each
 * edit is copied into the view model's text state.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text

import listeners.requireValue

class TextSelectKeyListener(val fragment: TextSelectFragment) :
  DecoratedTextView.KeyImeChangeListener {

  override fun onImeHidden() {
    fragment.binding.editTextView.clearFocus()
  }

  override fun onTextEdited(text: String) {
    fragment.viewModel.setTextState(fragment.viewModel.textState.requireValue().copy(text = text))
  }
}
