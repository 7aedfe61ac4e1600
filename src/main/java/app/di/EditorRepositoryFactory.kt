package app.di

import api.CdnApi
import api.EditorApi
import app.stickers.api.StickersFirebaseApiService
import locale.LocaleProvider
import mapping.sticker.StickerMapper
import repository.DefaultApiRepository

/**
 * Builds a DefaultApiRepository from five values taken from the scope. The arguments must stay in
 * the order of its constructor parameters.
 */
object EditorRepositoryFactory : (wz.b_2, uz.a_2) -> DefaultApiRepository {
    override fun invoke(scope: wz.b_2, holder: uz.a_2): DefaultApiRepository {
        return DefaultApiRepository(
            scope.c(null, StickersFirebaseApiService::class, null),
            scope.c(null, CdnApi::class, null),
            scope.c(null, EditorApi::class, null),
            scope.c(null, StickerMapper::class, null),
            scope.c(null, LocaleProvider::class, null),
        )
    }

}
