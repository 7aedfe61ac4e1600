/*
 * Koin definition that builds an AllCommunityViewModel, resolving its GetCommunityPacksUseCase
 * from the calling scope with no qualifier; passed parameters are ignored.
 */
package app.di2

import app.community.AllCommunityViewModel
import app.community.GetCommunityPacksUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AllCommunityViewModelFactory : Function2<Scope, ParametersHolder, AllCommunityViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AllCommunityViewModel {
        return AllCommunityViewModel(p1.get(GetCommunityPacksUseCase::class, null, null))
    }
}
