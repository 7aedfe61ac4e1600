/*
 * Registers the picker use cases and the view models with their factory objects, so Koin can build
 * each type on request.
 */
package app.di4

import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel
import app.dorrotia.stickers.select_gif.ui.gif_picker.GetTrendingGifsUseCase
import app.dorrotia.stickers.select_gif.ui.gif_picker.SearchGifUseCase
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexViewModel
import app.viewmodel.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object AppModuleDefinition :
    Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        // With factory, each injection of a use case gets a new instance, and none is cached by
        // the module.
        p1.factory<SearchGifUseCase>(definition = AlneMexStateFactory)
        p1.factory<GetTrendingGifsUseCase>(definition = AlneMexFactory)
        // View models are declared with the viewModel DSL, so Koin ties their lifetime to the
        // requesting ViewModelStoreOwner rather than building a plain factory.
        p1.viewModel<ProfileViewModel>(definition = ProfileViewModelFactory)
        p1.viewModel<AlneMexViewModel>(definition = AlneMexViewModelFactory)
        // This factory reads three injection parameters, so callers must supply them when
        // requesting this view model.
        p1.viewModel<GifFrameSelectViewModel>(definition = GifFrameSelectFactory)
    }
}
