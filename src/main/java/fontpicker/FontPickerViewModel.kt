/*
 * Holds the font list and alignment for the picker, seeded from the parent text picker's state. It
 * writes each user choice back into that state as a copied object. At start exactly one font is
 * marked selected: the one matching the current font resource, or else the first.
 */
package fontpicker

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import font.FontRegistry
import listeners.TextPickerViewModel

class FontPickerViewModel(
    private val parentViewModel: TextPickerViewModel
) : ViewModel() {

    val fontsLiveData = MutableLiveData<List<FontData>>()
    val alignmentLiveData = MutableLiveData<Alignment?>()

    private var fonts: List<FontData> = emptyList()

    init {
        val fontId = parentViewModel.textState.value?.fontResId
        val registeredFonts = FontRegistry.buildFonts()
        // indexOf returns -1 for a missing or null font, which falls back to index 0; for example,
        // registered values [A, B, C] with current B select index 1.
        val selectedIndex = registeredFonts.values.indexOf(fontId).takeIf { it != -1 } ?: 0
        // Entries are walked in the same order as values, so the index matches the one found
        // above.
        val fontList = registeredFonts.entries.mapIndexed { index, fontEntry ->
            if (selectedIndex == index) {
                FontData(fontEntry.key, fontEntry.value, true)
            } else {
                FontData(fontEntry.key, fontEntry.value, false)
            }
        }
        fonts = fontList
        fontsLiveData.value = fonts
        alignmentLiveData.value = parentViewModel.textState.value?.alignment
    }

    fun setAlignment(alignment: Alignment) {
        parentViewModel.setTextState(
            TextPickerViewModel.requireValue(parentViewModel.textState).copy(
                alignment = alignment
            )
        )
    }

    fun fontChanged(data: FontData) {
        val clickedFont = data.id
        // The clicked font becomes selected and any other selected one is cleared; the rest keep
        // their instances.
        val updatedData = fonts.map { font ->
            when {
                font.id == clickedFont -> FontData(font.id, font.font, true)
                font.isSelected -> FontData(font.id, font.font, false)
                else -> font
            }
        }
        fontsLiveData.value = updatedData
        // A font name missing from the registry maps to resource 0.
        parentViewModel.setTextState(
            TextPickerViewModel.requireValue(parentViewModel.textState).copy(
                fontResId = FontRegistry.fontsByName[clickedFont] ?: 0
            )
        )
    }
}
