/*
 * Fetches categories from the remote API and maps every pack to DecorData, passing the pack icon
 * and each item URL through AppConfig.imageUrl. The id, name, isNew and isPremium fields are
 * copied unchanged.
 */
package bradalin

import app.auth.RemoteApi
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorData
import app.dorrotia.stickers.create_sticker.ui.screen.decore_select.DecorItemData
import app.result2.Result2
import app.config3.AppConfig

class DecorPacksUseCase(private val stickersApiRepository: RemoteApi, private val mainConfig: AppConfig) {
    /**
     * The conversion runs inside Result2.map, so what a failed fetch returns is decided by Result2
     * and not here.
     */
    suspend fun getDecorPacks(): Result2<List<DecorData>> =
        stickersApiRepository.getCategories().map {
            // One DecorData per pack, in the order the API returned them.
            it.map { pack ->
                DecorData(
                    id = pack.id,
                    name = pack.name,
                    isNew = pack.isNew,
                    packIconUrl = mainConfig.imageUrl(pack.packIconUrl),
                    items = pack.items.map { item ->
                        DecorItemData(
                            itemUrl = mainConfig.imageUrl(item.itemUrl),
                            isPremium = item.isPremium,
                        )
                    }
                )
            }
        }
}
