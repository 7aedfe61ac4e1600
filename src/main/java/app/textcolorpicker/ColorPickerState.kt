package app.textcolorpicker

/**
 * The header of the text color picker: which color type is edited (a ColorType ordinal) and the
 * dots marking which types hold a color.
 */
class ColorPickerState(
    var selectedItems: List<SelectionDotState>,
    var selectedType: Int = 0,
)

class SelectionDotState(val pos: Int, var isSelected: Boolean)
