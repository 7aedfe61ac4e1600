/*
 * Fetches one batch of news from the remote API and converts each entry into a list ItemData,
 * resolving its image path into a full URL through AppConfig. Title, description, colorId and
 * source are copied unchanged, and the API cursor is passed through so the caller can ask for the
 * next batch. The conversion runs inside the returned Result2's map.
 */
package app.news

import app.auth.RemoteApi
import app.config3.AppConfig
import app.dorrotia.stickers.app.ui.screen.all_news.ItemData
import app.dorrotia.stickers.domain.data.entity.feed.NewsSource
import app.result2.Result2

internal class GetNewsUseCase(
    @JvmField val apiRepository: RemoteApi,
    @JvmField val config: AppConfig
) {
    suspend fun fetchNews(limit: Long, cursor: Any?): Result2<NewsResult> {
        return apiRepository.getNews(limit, cursor)
            .map {
                NewsResult(
                    it.items.map {
                        ItemData(
                            title = it.title,
                            description = it.description,
                            imageUrl = config.imageUrl(
                                when (val source = it.source) {
                                    is NewsSource.StickerPack -> source.imagePath
                                    is NewsSource.Decoration -> source.imagePath
                                    else -> ""
                                }
                            ),
                            colorId = it.colorId,
                            source = it.source
                        )
                    },
                    cursor = it.cursor
                )
            }
    }
}
