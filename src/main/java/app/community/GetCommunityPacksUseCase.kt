/*
 * Fetches one page of community packs in the device's language and turns each pack into an
 * ItemData for display. The packs are wrapped, with the server cursor kept, in a PackGroupResult.
 * Analytics records whether this is the first page before the request, and success or error after
 * the mapping.
 */
package app.community

import analytics.AnalyticsService
import android.content.Context
import app.auth.RemoteApi
import app.common.utils.AndroidUtils
import app.config3.AppConfig
import app.dorrotia.stickers.app.ui.screen.sticker_pack_group_detail.ItemData
import app.result2.Result2
import lanvilio.PackGroupResult

class GetCommunityPacksUseCase(
    private val apiRepository: RemoteApi,
    private val context: Context,
    private val config: AppConfig,
    private val analyticsService: AnalyticsService
) {

    suspend operator fun invoke(limit: Long, key: Any?): Result2<PackGroupResult> {
        // A null key marks the request for the first page.
        val isFirstPage = key == null
        analyticsService.trackFirstPage(isFirstPage)

        val firstPackOutputResult = apiRepository.getCommunityPacks(with(AndroidUtils) { context.getLanguageCode() }, limit, key)

        // Each pack's count is its number of stickers, and its image URL is built from its first
        // sticker's path, so a pack with no stickers makes first() throw.
        val firstPackOutputItemDataResult = firstPackOutputResult.map { packPage ->
            val itemDataList =
                packPage.items.map { pack ->

                    ItemData(
                        id = pack.id,
                        name = pack.name,
                        count = pack.stickers.size,
                        image = config.imageUrl(pack.stickers.first().imagePath),
                        colorId = pack.colorId
                    )
                }

            PackGroupResult(items = itemDataList, cursor = packPage.cursor)
        }

        // Errors report the throwable's message, which may be null, and other result kinds record
        // nothing.
        when (firstPackOutputItemDataResult) {
            is Result2.Error<*> -> analyticsService.trackError(firstPackOutputItemDataResult.throwable.message)
            is Result2.Success<*> -> analyticsService.trackSuccess()
            else -> {}
        }
        // The mapped result is returned whatever analytics recorded.
        return firstPackOutputItemDataResult
    }

}
