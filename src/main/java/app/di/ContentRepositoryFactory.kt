/*
 * Creates the DefaultBillingRepository bound as the PaymentRepository singleton. It injects the
 * shared StickersFirebaseApiService and StickerMapper singletons in constructor order and ignores
 * the ParametersHolder.
 */
package app.di

import app.stickers.api.StickersFirebaseApiService
import mapping.sticker.StickerMapper
import repository.DefaultBillingRepository

object ContentRepositoryFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> DefaultBillingRepository {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): DefaultBillingRepository {
        return DefaultBillingRepository(
            scope.get(StickersFirebaseApiService::class, null, null),
            scope.get(StickerMapper::class, null, null),
        )
    }

}
