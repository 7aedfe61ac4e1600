package listeners

import alignment.TextAlignment
import analytics.AnalyticsService
import androidx.appcompat.widget.n_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectData
import m9.SingleEventLiveData
import font.FontRegistry
import fv.x_2

class TextPickerViewModel(
    data: TextSelectData?,
    private val analyticsService: AnalyticsService
) : ViewModel() {

    val effects = MutableLiveData<TextPickerEffect>()
    /**
     * Defaults used when no data is given; size 40, padding 10 and background 0 also survive
     * restoring an earlier state.
     */
    val textState = MutableLiveData(
        TextState(
            text = "",
            textColor = (x_2.k0(n_2.L()) as Number).toInt(),
            textSizePx = 40f,
            horizontalPadding = 10f,
            outlineColor = null,
            shadowColor = null,
            fontResId = ((x_2.j0(FontRegistry.buildFonts().entries) as Map.Entry<*, *>).value as Number).toInt(),
            alignment = TextAlignment.CENTER,
            backgroundColor = 0
        )
    )
    val events = SingleEventLiveData<Event>()
    /**
     * Null when no data is passed.
     */
    var currentText: String? = data?.id

    init {
        // Start from the previously edited state, keeping the default size, padding and background.
        data?.state?.let {
            setTextState(
                textState.requireValue().copy(
                    text = it.text,
                    textColor = it.textColor,
                    outlineColor = it.outlineColor,
                    shadowColor = it.shadowColor,
                    fontResId = it.fontResId,
                    alignment = it.alignment
                )
            )
        }
    }

    /**
     * Throws IllegalArgumentException on a null value; textState is built with an initial value,
     * so init can rely on it.
     */
    private fun <T> MutableLiveData<T>.requireValue(): T = requireNotNull(value)

    fun setTextState(state: TextState) {
        textState.k(state)
    }

    /**
     * Dismiss carries nothing; TextApplied carries both the state and the text.
     */
    sealed class Event {
        object Dismiss : Event()
        class TextApplied(
            val textState: TextState, val text: String
        ) : Event()
    }
}
