/*
 * Koin module that wires the app's dependency graph: use cases and helpers are plain factories, so
 * every request builds a new instance, while view models follow the Android ViewModel lifecycle.
 * Objects in the activity scopes live as long as that activity's Koin scope and are shared inside
 * it, and the singles are one instance for the whole Koin application. Each constructor's get()
 * calls resolve by type from whatever modules are loaded, so every type they ask for must be
 * declared in some loaded module.
 */
package app.di2

import app.dorrotia.stickers.app.ui.screen.deep_link_latest_packs.DeepLinkLatestStickerPacksActivity
import app.dorrotia.stickers.app.ui.screen.deep_link_sticker_pack.DeepLinkStickerPackActivity
import app.dorrotia.stickers.app.ui.screen.deep_link_user_profile.DeepLinkUserProfileActivity
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.community.AllCommunityViewModel
import app.community.GetCommunityPacksUseCase
import app.news.GetNewsUseCase
import app.di2.ListViewModelFactory
import category.CategoryViewModel
import app.di2.ScopedBooleanFactory
import app.di2.ScopedMessageFactory
import app.di2.ScopedNotifierFactory
import app.packdetail.RemovePackUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerDeleter
import app.di2.ScopedPresenterFactory
import app.di2.ScopedRepositoryFactory
import app.di2.SessionViewModelFactory
import lanvilio.GetStickerPackGroupUseCase
import lanvilio.StickerPackGroupDetailViewModel
import app.packs.PackMapper
import app.di2.ScopedServiceFactory
import app.di2.ApplicationContextFactory
import app.di2.ApplicationSingletonFactory
import app.di2.CoroutineScopedFactory

val appModule = module {
    // Each get() is resolved by its constructor parameter's type, so adding a parameter means the
    // matching type must also be declared somewhere.
    factory { RemovePackUseCase(get(), get()) }
    factory { StickerDeleter(get(), get(), get()) }
    // These definitions take named function values instead of inline lambdas; each still runs on
    // every request because it is registered with factory.
    factory(definition = GetStickerPackGroupUseCaseFactory)
    factory(definition = GetNewsUseCaseFactory)
    factory(definition = GetCommunityPacksUseCaseFactory)
    factory(definition = ContextOnlyFactory)
    // GetFeedUseCase for the feed view model of MainActivity's scope.
    factory(definition = ContextFactory)
    // The view model type is given explicitly here, while the other viewModel lines take their
    // type from the definition's return type.
    viewModel<CategoryViewModel>(definition = CategoryViewModelFactory)
    viewModel(definition = StickerPackGroupDetailViewModelFactory)
    viewModel(definition = AllCommunityViewModelFactory)
    viewModel(definition = ListViewModelFactory)
    viewModel(definition = SessionViewModelFactory)
    // Definitions inside this block can only be resolved from a MainActivity scope, and the same
    // instance is returned for the whole life of that scope.
    scope<MainActivity> {
        scoped(definition = ScopedRepositoryFactory)
        scoped(definition = ScopedServiceFactory)
        scoped(definition = ScopedPresenterFactory)
    }

    scope<DeepLinkStickerPackActivity> {
        scoped(definition = ScopedMessageFactory)
    }

    scope<DeepLinkUserProfileActivity> {
        scoped(definition = ScopedNotifierFactory)
    }

    scope<DeepLinkLatestStickerPacksActivity> {
        scoped(definition = ScopedBooleanFactory)
    }

    // Singles are created on first request and then reused by every later request in the
    // application.
    single(definition = ApplicationSingletonFactory)
    single(definition = ApplicationContextFactory)
    single(definition = CoroutineScopedFactory)
}
