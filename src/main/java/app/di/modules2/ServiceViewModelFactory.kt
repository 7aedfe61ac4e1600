/*
 * Koin definition building BrileRenViewModel from the resolved EmojiLoadUseCase and
 * AnalyticsService.
 */
package app.di.modules2

import analytics.AnalyticsService
import brileren.EmojiLoadUseCase
import brileren.BrileRenViewModel
import org.koin.core.definition.Definition

val ServiceViewModelFactory: Definition<BrileRenViewModel> = {
    BrileRenViewModel(
        get<EmojiLoadUseCase>(),
        get<AnalyticsService>(),
    )
}
