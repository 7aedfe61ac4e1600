/*
 * Creates GetStickerPackGroupUseCase from RemoteApi and AppConfig.
 * StickerPackGroupDetailViewModelFactory requests this type, so it must be reachable from that
 * view model's scope.
 */
package app.di2

import app.auth.RemoteApi
import app.config3.AppConfig
import lanvilio.GetStickerPackGroupUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStickerPackGroupUseCaseFactory : Function2<Scope, ParametersHolder, GetStickerPackGroupUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetStickerPackGroupUseCase {
        return GetStickerPackGroupUseCase(p1.get(RemoteApi::class, null, null), p1.get(AppConfig::class, null, null))
    }
}
