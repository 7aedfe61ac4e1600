/*
 * Holds the text picker's editable state as LiveData that starts from fixed defaults and can be
 * overwritten at construction from previously saved data. It also exposes one-shot events for
 * observers that dismiss the picker or deliver the result. setTextState is the only write path to
 * the state. The init block relies on textState already holding its default value, because it
 * copies that value rather than building a new state.
 */
package listeners

import analytics.AnalyticsService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectData
import m9.SingleEventLiveData
import font.FontRegistry
import app.textcolorpicker.ColorPalette

class TextPickerViewModel(
    data: TextSelectData?,
    val analyticsService: AnalyticsService
) : ViewModel() {

    val effects = MutableLiveData<DecorationType>()
    /**
     * The defaults take the first palette colour and the first registered font, so both
     * collections must be non-empty or construction throws.
     */
    val textState = MutableLiveData(
        TextState(
            text = "",
            textColor = ColorPalette.textColors.first(),
            textSize = 40f,
            outlineWidth = 10f,
            outlineColor = null,
            fontResId = FontRegistry.buildFonts().entries.first().value,
            alignment = Alignment.CENTER,
            backgroundColor = 0,
            width = 0
        )
    )
    val events = SingleEventLiveData<Event>()
    /**
     * Holds the id of the incoming data, or null when the picker opens without data.
     */
    var currentText: String? = data?.id

    init {
        // Start from the previously edited state, keeping the default size, padding and background.
        data?.state?.let {
            // Only these five fields come from the saved state. outlineWidth and width also keep
            // their defaults.
            setTextState(
                textState.requireValue().copy(
                    text = it.text,
                    textColor = it.textColor,
                    outlineColor = it.outlineColor,
                    fontResId = it.fontResId,
                    alignment = it.alignment
                )
            )
        }
    }

    /**
     * Throws IllegalArgumentException when the LiveData holds null. init can use it safely because
     * textState is created with a value.
     */
    private fun <T> MutableLiveData<T>.requireValue(): T = requireNotNull(value)

    fun setTextState(state: TextState) {
        textState.value = state
    }

    companion object {
        fun <T> requireValue(liveData: MutableLiveData<T>): T = requireNotNull(liveData.value)
    }

    /**
     * Dismiss carries no data, and TextApplied carries both the final state and the text string to
     * the fragment's callback.
     */
    sealed class Event {
        object Dismiss : Event()
        class TextApplied(
            val textState: TextState, val text: String
        ) : Event()
    }
}
