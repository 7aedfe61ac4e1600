package app.di

import app.stickers.api.StickersFirebaseApiService
import mapping.sticker.StickerMapper
import repository.DefaultBillingRepository

/**
 * Builds a DefaultBillingRepository from the sticker service and mapper, passed in constructor
 * order.
 */
object ContentRepositoryFactory : (wz.b_2, uz.a_2) -> DefaultBillingRepository {
    override fun invoke(scope: wz.b_2, holder: uz.a_2): DefaultBillingRepository {
        return DefaultBillingRepository(
            scope.c(null, StickersFirebaseApiService::class, null),
            scope.c(null, StickerMapper::class, null),
        )
    }

}
