/*
 * Koin definition building EraseViewModel, taking ImageSelectData as the first injection parameter
 * and resolving AnalyticsService from Koin.
 */
package app.di.modules2

import analytics.AnalyticsService
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData
import erasing.EraseViewModel
import org.koin.core.definition.Definition

internal val EraseParamsViewModelFactory: Definition<EraseViewModel> = { (data: ImageSelectData) ->
    EraseViewModel(
        data,
        get<AnalyticsService>(),
    )
}
