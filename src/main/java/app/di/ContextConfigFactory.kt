package app.di

import android.content.Context
import app.config3.AppConfig
import mapping.sticker.StickerMapper

/**
 * Builds a StickerMapper from an Android Context and AppConfig, passed in constructor order.
 */
object ContextConfigFactory : (wz.b_2, uz.a_2) -> StickerMapper {
    override fun invoke(scope: wz.b_2, holder: uz.a_2): StickerMapper {
        return StickerMapper(
            scope.c(null, Context::class, null),
            scope.c(null, AppConfig::class, null),
        )
    }

}
