/*
 * Koin definition building AdjustViewModel around a TextPickerViewModel resolved from Koin.
 */
package app.di.modules2

import app.textcolorpicker.AdjustViewModel
import listeners.TextPickerViewModel
import org.koin.core.definition.Definition

val TextPickerViewModelFactory: Definition<AdjustViewModel> = {
    AdjustViewModel(
        get<TextPickerViewModel>(),
    )
}
