/*
 * Koin definition that builds CanShowAppReviewCreateStickerUseCase with the same LocalDataSource
 * and ListenerContract lookups as the add-pack variant. Injection parameters are ignored, and an
 * absent binding fails resolution.
 */
package di.modules2

import app.auth.LocalDataSource
import app.flow.contract.ListenerContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.CanShowAppReviewCreateStickerUseCase

internal object PairViewModelFactory : Function2<Scope, ParametersHolder, CanShowAppReviewCreateStickerUseCase> {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): CanShowAppReviewCreateStickerUseCase = CanShowAppReviewCreateStickerUseCase(
        stickerPersistenceRepository = scope.get<LocalDataSource>(),
        appReviewManager = scope.get<ListenerContract>(),
    )
}
