package app.di

import analytics.CrashlyticsService
import android.content.Context
import repository.StickerStorageRepository
import app.flow.contract.ActiveContract

/**
 * Builds a StickerStorageRepository from an Android Context, ActiveContract and
 * CrashlyticsService, passed in constructor order.
 */
object ContextServiceFactory : (wz.b_2, uz.a_2) -> StickerStorageRepository {
    override fun invoke(scope: wz.b_2, holder: uz.a_2): StickerStorageRepository {
        return StickerStorageRepository(
            scope.c(null, Context::class, null),
            scope.c(null, ActiveContract::class, null),
            scope.c(null, CrashlyticsService::class, null),
        )
    }

}
