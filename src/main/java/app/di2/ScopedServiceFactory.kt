/*
 * Creates UserPacksViewModel from LocalDataSource, BackfillDependencies and a PackMapper.
 * ContextOnlyFactory builds that PackMapper from a Context, and all three are resolved from the
 * calling scope.
 */
package app.di2

import app.auth.LocalDataSource
import app.packs.PackMapper
import app.packs.UserPacksViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zalrinix.BackfillDependencies

internal object ScopedServiceFactory : Function2<Scope, ParametersHolder, UserPacksViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserPacksViewModel {
        return UserPacksViewModel(p1.get(LocalDataSource::class, null, null), p1.get(PackMapper::class, null, null), p1.get(BackfillDependencies::class, null, null))
    }
}
