/*
 * Koin definition that builds an UploadStickerPackUseCase, resolving its four repository
 * dependencies by type from the calling scope on every call. The parameters holder is ignored.
 * Each dependency must be registered, or resolution fails.
 */
package di.modules2

import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.UploadStickerPackUseCase

internal object CreateViewModelFactory : Function2<Scope, ParametersHolder, UploadStickerPackUseCase> {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): UploadStickerPackUseCase = UploadStickerPackUseCase(
        authRepository = scope.get<AppRepository>(),
        stickerPersistenceRepository = scope.get<LocalDataSource>(),
        stickersApiRepository = scope.get<RemoteApi>(),
        stickerStorageRepository = scope.get<StickerUploadRepository>(),
    )
}
