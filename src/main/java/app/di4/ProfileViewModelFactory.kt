/*
 * Supplies ProfileViewModel for Koin.
 */
package app.di4

import app.viewmodel.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel {
        // The view model needs no arguments, so both the scope and the parameters are ignored.
        return ProfileViewModel()
    }
}
