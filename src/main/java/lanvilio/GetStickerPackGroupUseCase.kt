/*
 * Fetches one page of a group's sticker packs from the remote API and turns each pack into
 * ItemData, keeping the cursor that the response returned for the next request.
 */
package lanvilio

import app.auth.RemoteApi
import app.dorrotia.stickers.app.ui.screen.sticker_pack_group_detail.ItemData
import app.config3.AppConfig
import app.result2.Result2

class GetStickerPackGroupUseCase(
    val apiRepository: RemoteApi,
    val config: AppConfig
) {
    suspend operator fun invoke(
        groupId: String,
        limit: Long,
        cursor: Any?
    ): Result2<PackGroupResult> {
        val result = apiRepository.getGroupPacks(groupId, limit, cursor)

        // Precondition: every pack has at least one sticker, since first() throws
        // NoSuchElementException on an empty list. The image comes from the first sticker's path
        // and the count from the number of stickers.
        return result.map { res ->
            val items = res.items.map { item ->
                ItemData(
                    id = item.id,
                    name = item.name,
                    count = item.stickers.size,
                    image = config.imageUrl(
                        item.stickers.first().imagePath
                    ),
                    colorId = item.colorId
                )
            }

            PackGroupResult(items, res.cursor)
        }
    }
}
