/*
 * Applies the picker's text only when the state exists and its text is non-empty. It first reports
 * the text color, outline color, background color and font name to the analytics service, then
 * emits a TextApplied event that carries the state and the current text.
 */
package listeners

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import font.FontRegistry

class UpdateTextStateAction(private val picker: TextSelectFragment) : () -> Unit {

    override fun invoke() = with(picker) {
        val currentState: TextState? = viewModel.textState.value
        if (currentState != null && currentState.text.isNotEmpty()) {
            viewModel.textState.value?.let { state ->
                // Report the chosen text style
                val colorTextStr =
                    Integer.toHexString(state.textColor).padStart(8, '0').substring(2)
                // A missing outline color, like a missing background color below, is reported as
                // an empty string.
                val colorOutline =
                    if (state.outlineColor != null) {
                        Integer.toHexString(
                            state.outlineColor!!
                        ).padStart(8, '0').substring(2)
                    } else ""
                val colorBackground =
                    if (state.backgroundColor != null) {
                        Integer.toHexString(
                            state.backgroundColor!!
                        ).padStart(8, '0').substring(2)
                    } else ""

                // Looks up the font name from its resource id; first() throws if no registered
                // font matches.
                val fontName = FontRegistry.fontsByName
                    .filter { (_, value) -> value == state.fontResId }.keys.first()
                viewModel.analyticsService.selectText(
                    textColor = colorTextStr,
                    outlineColor = colorOutline,
                    bgColor = colorBackground,
                    font = fontName
                )
            }

            // Uses the state read before the analytics step, and an empty string when the view
            // model has no current text.
            viewModel.events.value = TextPickerViewModel.Event.TextApplied(
                currentState,
                viewModel.currentText.orEmpty()
            )
        }
    }
}
