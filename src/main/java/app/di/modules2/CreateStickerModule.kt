@file:JvmName("CreateStickerModule")

package app.di.modules2

import android.content.Context
import adjust.AdjustViewModel
import adjust.ModelStore
import analytics.AnalyticsService
import androidx.lifecycle.SavedStateHandle
import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ContextHolder
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.config3.AppConfig
import app.quaranix.PackLoader
import app.flow.contract.PreferenceStore
import app.flow.contract.ServiceConfig
import app.loading.RemoteConfigWrapper
import app.model.StickerSource
import app.model.TimestampedSize
import app.preferences.PreferencesHolder
import app.ui.videopicker.VideoPickerViewModel
import cache.BitmapCache
import createsticker.CreateStickerViewModel
import createsticker.AddAnimatedStickerUseCase
import createsticker.AddStickerUseCase
import createsticker.AddStickersUseCase
import createsticker.picker.PickerViewModel
import createsticker.navigation.CreateStickerViewModel as NavigationViewModel
import bradalin.DecorItemEventFactory
import bradalin.DecorPacksUseCase
import bradalin.BradaLinFragment
import bradalin.ui.BradaLinUiStateGenerator
import bradalin.BradaLinViewModel
import brileren.EmojiLoadUseCase
import brileren.BrileRenFragment
import brileren.BrileRenViewModel
import erasing.EraseViewModel
import erasing.ErasingFragment
import fontpicker.FontPickerViewModel
import alnemex.AlneMexViewModel
import listeners.TextPickerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import soltevex.GifFramePickerViewModel

/**
 * Koin definitions of the create sticker flow: the activity scope and the scopes of its fragments.
 */
val createStickerModule: Module = module {
    // Declared outside every scope, so one store serves the whole Koin application and outlives
    // each activity scope.
    single<ServiceConfig> { PreferencesHolder(get<PreferenceStore>()) }

    // -------------------------------------------------------------------------
    // Activity
    // -------------------------------------------------------------------------

    scope<CreateStickerActivity> {
        // A factory builds a new use case on every request, but the BitmapCache it gets is the
        // single scoped cache of this activity scope.
        factory<AddStickerUseCase> {
            AddStickerUseCase(
                context = get(),
                bitmapCache = get(),
                stickerPersistenceRepository = get(),
                uploadStickerPackUseCase = get(),
                analyticsService = get<AnalyticsService>(),
            )
        }
        // Unlike the other two use cases, this one takes no BitmapCache.
        factory<AddStickersUseCase> {
            AddStickersUseCase(
                context = get(),
                stickerPersistenceRepository = get(),
                uploadStickerPackUseCase = get(),
                analyticsService = get<AnalyticsService>(),
            )
        }
        factory<AddAnimatedStickerUseCase> {
            AddAnimatedStickerUseCase(
                context = get(),
                bitmapCache = get(),
                stickerPersistenceRepository = get(),
                uploadStickerPackUseCase = get(),
                analyticsService = get<AnalyticsService>(),
            )
        }
        factory<ModelStore>{ ModelStore()
        }


        // The first three values are passed in as definition parameters.
        scoped { (baItem: StickerSource, timestampedSize: TimestampedSize?) ->
            CreateStickerViewModel(
                savedStateHandle = get<SavedStateHandle>(),
                stickerSource = baItem,
                animatedSticker = timestampedSize,
                addStickerUseCase = get<AddStickerUseCase>(),
                addStickersUseCase = get<AddStickersUseCase>(),
                addAnimatedStickerUseCase = get<AddAnimatedStickerUseCase>(),
                authRepository = get<AppRepository>(),
            )
        }
        // The engine is passed in by the caller as a definition parameter instead of being
        // resolved from this scope.
        viewModel { (engine: CreateStickerViewModel) ->
            PickerViewModel(engine)
        }
        viewModel {
            NavigationViewModel(get())
        }
        // Resolves the scoped CreateStickerViewModel without parameters, so it only works once
        // that instance has been created with its three parameters.
        viewModel { GifFramePickerViewModel(get<CreateStickerViewModel>()) }
        viewModel { AlneMexViewModel() }
        // Shares the same scoped CreateStickerViewModel as the other view models of this activity
        // scope.
        viewModel {
            app.cropping.CroppingViewModel(
                createStickerViewModel = get<CreateStickerViewModel>(),
                analyticsService = get(),
                remoteConfig = get(),
                apiRepository = get(),
            )
        }
        viewModel { AdjustViewModel(get(),get()) }

        viewModel { QuaraNixViewModel(get<CreateStickerViewModel>(),get<PackLoader>()) }
        // A new PackLoader is built per request, while the ContextHolder it receives is shared
        // within the scope.
        factory {
            app.quaranix.PackLoader(
                get<LocalDataSource>(),
                get<ContextHolder>())
        }
        scoped { ContextHolder(get<Context>()) }

        // One cache per scope instance, shared by the use cases that need bitmaps.
        scoped<BitmapCache> { BitmapCache() }
        viewModel { VideoPickerViewModel() }

    }
    // -------------------------------------------------------------------------
    // Fragment
    // -------------------------------------------------------------------------
    scope<BradaLinFragment> {
    factory { DecorPacksUseCase(get<RemoteApi>(), get<AppConfig>()) }
        factory<BradaLinUiStateGenerator> { BradaLinUiStateGenerator() }
        // Scoped, so every request in one fragment scope gets the same factory, while the UI state
        // generator above is rebuilt each time.
        scoped<DecorItemEventFactory> { DecorItemEventFactory() }
        // Scoped: the fragment and each page's DecorContentViewModel share one instance.
        scoped { BradaLinViewModel(get(), get(), get()) }
        factory(definition = ProcessorFactoryModule)
        // Each pager page gets its own, built for the DecorData it is given as a parameter.
        factory(definition = BradaLinViewModelFactory)
    }

    scope<BrileRenFragment> {
        factory { EmojiLoadUseCase(get<Context>()) }
        viewModel { BrileRenViewModel(get(), get()) }
    }

    scope<ErasingFragment> {
        // Declared as scoped rather than as a viewModel, so it lives exactly as long as the
        // fragment scope instance.
        // The ImageSelectData being erased is passed in as a definition parameter.
        scoped { p -> EraseViewModel(p.get(), get()) }
    }
    scope<TextSelectFragment> {
        // Scoped, so FontPickerViewModel and any other request in this fragment scope share one
        // TextPickerViewModel.
        // The fragment passes the text being edited (or null for a new one) as a definition parameter.
        scoped { p -> TextPickerViewModel(p.getOrNull<TextSelectData>(), get()) }
        viewModel { app.textcolorpicker.AdjustViewModel(parentViewModel =get()) }
        viewModel {FontPickerViewModel(get<TextPickerViewModel>())}
    }

}
