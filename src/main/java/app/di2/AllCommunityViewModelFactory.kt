package app.di2

import app.community.AllCommunityViewModel
import app.community.GetCommunityPacksUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as ParameterScope

internal object AllCommunityViewModelFactory : Function2<ParameterScope, ParametersHolder, AllCommunityViewModel> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): AllCommunityViewModel {
        // Only the use case is resolved; no parameters are read, so callers may pass none.
        return AllCommunityViewModel(p1.get(GetCommunityPacksUseCase::class, null, null))
    }
}
