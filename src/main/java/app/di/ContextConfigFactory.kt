/*
 * Creates the one StickerMapper from the scope's Context and AppConfig. Because it is a singleton,
 * the API and billing repositories receive the same mapper.
 */
package app.di

import android.content.Context
import app.config3.AppConfig
import mapping.sticker.StickerMapper

object ContextConfigFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> StickerMapper {
    override fun invoke(scope: org.koin.core.scope.Scope, holder: org.koin.core.parameter.ParametersHolder): StickerMapper {
        return StickerMapper(
            scope.get(Context::class, null, null),
            scope.get(AppConfig::class, null, null),
        )
    }

}
