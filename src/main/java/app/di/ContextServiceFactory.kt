/*
 * Supplies the StickerUploadRepository singleton. The object is handed to Koin as the definition
 * lambda, so it runs on the first lookup of that type, and the ParametersHolder argument is never
 * read.
 */
package app.di

import analytics.CrashlyticsService
import android.content.Context
import repository.DefaultStickerStorageRepository
import app.flow.contract.ActiveContract

/**
 * Builds a DefaultStickerStorageRepository from an Android Context, ActiveContract and
 * CrashlyticsService, passed in constructor order.
 */
object ContextServiceFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DefaultStickerStorageRepository {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): DefaultStickerStorageRepository {
        return DefaultStickerStorageRepository(
            scope.get(Context::class, null, null),
            scope.get(ActiveContract::class, null, null),
            scope.get(CrashlyticsService::class, null, null),
        )
    }

}
