package app.di.modules2

import analytics.AnalyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import bradalin.BradaLinViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorData
import app.loading.DecorContentViewModel
import app.loading.RemoteConfigWrapper
import org.koin.core.definition.Definition

// The decor data comes in as the first definition parameter.
val BradaLinViewModelFactory: Definition<DecorContentViewModel> = { (data: DecorData) ->
    DecorContentViewModel(
        data,
        get<BradaLinViewModel>(),
        get<RemoteConfigWrapper>(),
        get<AnalyticsService>(),
        get<RemoteApi>(),
        get<AppRepository>()
    )
}
