/*
 * Creates the DefaultApiRepository bound as RemoteApi. FeedApi and BackgroundRemovalApi are
 * factories, so building this singleton constructs one of each, and the repository keeps them. The
 * Firebase service and the mapper are the shared singletons.
 */
package app.di

import app.stickers.api.BackgroundRemovalApi
import app.stickers.api.FeedApi
import app.stickers.api.StickersFirebaseApiService
import locale.LocaleProvider
import mapping.sticker.StickerMapper
import repository.DefaultApiRepository

object EditorRepositoryFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DefaultApiRepository {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): DefaultApiRepository {
        return DefaultApiRepository(
            scope.get(StickersFirebaseApiService::class, null, null),
            scope.get(FeedApi::class, null, null),
            scope.get(BackgroundRemovalApi::class, null, null),
            scope.get(StickerMapper::class, null, null),
            scope.get(LocaleProvider::class, null, null),
        )
    }

}
