package app.di2

import app.auth.RemoteApi
import app.config3.AppConfig
import lanvilio.GetStickerPackGroupUseCase
import params.ParametersHolder
import scope.ParameterScope

internal object GetStickerPackGroupUseCaseFactory : Function2<ParameterScope, ParametersHolder, GetStickerPackGroupUseCase> {
    override fun invoke(p1: ParameterScope, p2: ParametersHolder): GetStickerPackGroupUseCase {
        // Needs only RemoteApi and AppConfig from the scope; the parameters are ignored.
        return GetStickerPackGroupUseCase(p1.get(null, RemoteApi::class, null), p1.get(null, AppConfig::class, null))
    }
}
