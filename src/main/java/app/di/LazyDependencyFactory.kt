package app.di

import app.auth.RemoteApi
import repository.DefaultAuthRepository
import app.flow.contract.ActiveContract

object LazyDependencyFactory : (wz.b_2, uz.a_2) -> DefaultAuthRepository {
    override fun invoke(scope: wz.b_2, holder: uz.a_2): DefaultAuthRepository {
        return DefaultAuthRepository(
            scope.c(null, RemoteApi::class, null),
            scope.c(null, ActiveContract::class, null),
            lazy(mode = LazyThreadSafetyMode.NONE) {
                // Runs only on first access. NONE mode does no locking, so that first access must
                // stay on one thread.
                ScopeResolver(scope).invoke()
            },
        )
    }

}
