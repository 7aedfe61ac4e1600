package app.textcolorpicker

/**
 * What a picked color applies to; the ordinal is what ColorPickerState.selectedType stores.
 */
enum class ColorType {
    Text,
    Outline,
    Background,
}
