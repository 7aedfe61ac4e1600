/*
 * Creates a ProfileImageUploader for Koin, resolving each of its three constructor arguments by
 * type from the scope and ignoring passed parameters.
 */
package di

import app.profile.ProfileImageUploader

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PresenterFactory : Function2<Scope, ParametersHolder, ProfileImageUploader> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileImageUploader =
        ProfileImageUploader(scope.get(), scope.get(), scope.get())
}
