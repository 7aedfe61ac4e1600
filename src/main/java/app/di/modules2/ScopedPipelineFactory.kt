/*
 * Koin definition building BradaLinViewModel from ActiveContract, DecorPacksUseCase and
 * AppRepository, each resolved from Koin in constructor order.
 */
package app.di.modules2

import app.auth.AppRepository
import bradalin.DecorPacksUseCase
import bradalin.BradaLinViewModel
import app.flow.contract.ActiveContract
import org.koin.core.definition.Definition

val ScopedPipelineFactory: Definition<BradaLinViewModel> = {
    BradaLinViewModel(
        get<ActiveContract>(),
        get<DecorPacksUseCase>(),
        get<AppRepository>(),
    )
}
