/*
 * Turns the parent view model's current text state into three selectable color lists (text,
 * background, outline) and three on/off selection dots. init builds the lists, publishes the text
 * color list, appends dots 1 and 2 to the shared filterState and publishes it; setItemChecked
 * later mutates that same object. init must stay below the property declarations, since Kotlin
 * runs initializers in order and later defaults would overwrite its lists.
 */
package app.textcolorpicker

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import listeners.TextPickerViewModel

class AdjustViewModel(val parentViewModel: TextPickerViewModel) : ViewModel() {

    val countOptions= MutableLiveData<List<ColorData>>()
    val sizeOptions = MutableLiveData<List<ColorData>>()
    val filterLive = MutableLiveData<ColorPickerState>()

    var countItems = listOf<ColorData>()
        private set

    var sizeItems = listOf<ColorData>()
        private set

    var ratioItems = listOf<ColorData>()
        private set

    /**
     * Starts with only dot 0, selected; init appends dots 1 and 2, so positions 0 to 2 exist
     * afterwards.
     */
    val filterState: ColorPickerState = ColorPickerState(
        selectedItems = listOf(SelectionDotState(pos = 0, isSelected = true))
    )

    private fun initCount() {


        // A missing text state falls back to white, and a color absent from the palette (indexOf
        // gives -1) selects entry 0.
        val textColor = parentViewModel.textState.value?.textColor ?: Color.WHITE
        val textColorIndex = ColorPalette.textColors.indexOf(textColor).let {
            if (it == -1) 0 else it
        }

        // The selected entry gets alpha 8 and every other entry alpha 12.
        countItems = ColorPalette.textColors.mapIndexed { index, color ->
            if (index == textColorIndex) ColorData(
                color = color, alpha = 8, selected = true, index = index
            )
            else ColorData(
                color = color, alpha = 12, selected = false, index = index
            )
        }
    }

    private fun initSize() {


        val textBackground = parentViewModel.textState.value?.backgroundColor ?: Color.WHITE
        val textBackgroundIndex = ColorPalette.backgroundColors.indexOf(textBackground).let {
            if (it == -1) 0 else it
        }

        // Entry 0 is always a no-color entry, selected only when the background resolves to index
        // 0; for example a background at index 3 leaves entry 0 unselected and gives entry 3 alpha
        // 8.
        sizeItems = ColorPalette.backgroundColors.mapIndexed { index, color ->
            if (index == 0 && textBackgroundIndex == 0) ColorData(
                color = color, noColor = true, selected = true, index = index
            )
            else if (index == 0) ColorData(
                color = color, selected = false, noColor = true, index = index
            )
            else if (index == textBackgroundIndex) ColorData(
                color = color, alpha = 8, selected = true, index = index
            )
            else ColorData(
                color = color, alpha = 12, selected = false, index = index
            )
        }

    }

    private fun initOutline() {

        val textOutline = parentViewModel.textState.value?.outlineColor
        val textOutlineIndex = ColorPalette.outlineColors.indexOf(textOutline).let {
            if (it == -1) 0 else it
        }

        // Built like the background list, with entry 0 as the no-color entry.
        ratioItems = ColorPalette.outlineColors.mapIndexed { index, color ->
            if (index == 0 && textOutlineIndex == 0) ColorData(
                color = color, noColor = true, selected = true, index = index
            )
            else if (index == 0) ColorData(
                color = color, selected = false, noColor = true, index = index
            )
            else if (index == textOutlineIndex) ColorData(
                color = color, alpha = 8, selected = true, index = index
            )
            else ColorData(
                color = color, alpha = 12, selected = false, index = index
            )
        }

    }

    /**
     * position must be 0 to 2 after init or the list access throws; reposting the same object
     * still notifies observers.
     */
    fun setItemChecked(position: Int,checked: Boolean){
        filterState.selectedItems[position].isSelected = checked
        filterLive.value = filterState

    }

    init {
        initCount()
        initSize()
        initOutline()

        countOptions.value = countItems

        val textBackground = parentViewModel.textState.value?.backgroundColor ?: Color.WHITE
        val textOutline = parentViewModel.textState.value?.outlineColor ?: Color.WHITE

        filterState.apply {
            // Color.WHITE is the int -1, so a missing text state or a white outline or background
            // gives an unselected dot.
            selectedItems = selectedItems + SelectionDotState(pos = 1, isSelected = textOutline != -1)
            selectedItems = selectedItems + SelectionDotState(pos = 2, isSelected = textBackground != -1)
        }
        filterLive.value = filterState
    }

}
