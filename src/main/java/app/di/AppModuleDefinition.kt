/*
 * Declares the app's Koin bindings by running as the declaration block of a Koin module. Six types
 * get singleton definitions and two Retrofit API types get factory definitions. Each lookup is
 * keyed by the type argument, so consumers must ask for RemoteApi, not DefaultApiRepository.
 */
package app.di

import app.stickers.api.FeedApi as CdnApi
import app.stickers.api.BackgroundRemovalApi as EditorApi
import app.stickers.api.StickersFirebaseApiService
import app.auth.AppRepository
import app.auth.PaymentRepository
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import mapping.sticker.StickerMapper

object AppModuleDefinition : (org.koin.core.module.Module) -> Unit {
    override fun invoke(module: org.koin.core.module.Module) {
        // kind 1 registers a single, kind 2 a factory
        module.single<RemoteApi>(definition = EditorRepositoryFactory)
        module.single<PaymentRepository>(definition = ContentRepositoryFactory)
        module.single<StickerUploadRepository>(definition = ContextServiceFactory)
        module.single<AppRepository>(definition = LazyDependencyFactory)
        module.single<StickerMapper>(definition = ContextConfigFactory)
        module.single<StickersFirebaseApiService>(definition = PageCacheFactory)
        // A factory builds a new Retrofit service and OkHttpClient on every resolution.
        module.factory<CdnApi>(definition = CdnApiFactory)
        module.factory<EditorApi>(definition = EditorApiFactory)
    }

}
