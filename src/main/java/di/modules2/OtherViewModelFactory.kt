/*
 * Koin definition that builds a CanShowAppReviewAddPackUseCase from the LocalDataSource and
 * ListenerContract found in the scope. Injection parameters are ignored, and a missing binding
 * makes resolution fail.
 */
package di.modules2

import app.auth.LocalDataSource
import app.flow.contract.ListenerContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.CanShowAppReviewAddPackUseCase

internal object OtherViewModelFactory : Function2<Scope, ParametersHolder, CanShowAppReviewAddPackUseCase> {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): CanShowAppReviewAddPackUseCase = CanShowAppReviewAddPackUseCase(
        stickerPersistenceRepository = scope.get<LocalDataSource>(),
        appReviewManager = scope.get<ListenerContract>(),
    )
}
