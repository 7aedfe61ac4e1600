package domain

import app.auth.LocalDataSource
import app.evberen.EvbeRen
import app.provider.StickerPackCursor
import app.provider.StickerPackMapper
import app.sticker.sync.StickerPersistenceService
import org.koin.dsl.module
import wd.StickerDaoRepository

/**
 * The on-device sticker store: the ObjectBox-backed LocalDataSource that screens, sync and the
 * WhatsApp content provider read and write, and the cursor builder the provider answers with.
 */
object DomainModule {
    val appModule = module {
        single { EvbeRen(get(), get()) }
        single { StickerPackMapper(get()) }
        single<LocalDataSource> { StickerDaoRepository(get(), get()) }
        single { StickerPackCursor(get()) }
        single { StickerPersistenceService(get(), get(), get(), get(), get()) }
    }
}
