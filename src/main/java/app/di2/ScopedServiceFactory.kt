package app.di2

import app.auth.LocalDataSource
import app.packs.PackMapper
import app.packs.UserPacksViewModel
import params.ParametersHolder
import scope.ParameterScope
import zalrinix.BackfillDependencies

internal object ScopedServiceFactory : Function2<ParameterScope, ParametersHolder, UserPacksViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): UserPacksViewModel {
        // Ignores the parameters; all three dependencies are looked up in the scope by their
        // class.
        return UserPacksViewModel(p1.get(null, LocalDataSource::class, null), p1.get(null, PackMapper::class, null), p1.get(null, BackfillDependencies::class, null))
    }
}
