/*
 * Koin definition building TextPickerViewModel; the caller must pass TextSelectData as the first
 * injection parameter, and AnalyticsService comes from Koin.
 */
package app.di.modules2

import analytics.AnalyticsService
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectData
import listeners.TextPickerViewModel
import org.koin.core.definition.Definition

val TextSelectParamsFactory: Definition<TextPickerViewModel> = { (data: TextSelectData) ->
    TextPickerViewModel(
        data,
        get<AnalyticsService>(),
    )
}
