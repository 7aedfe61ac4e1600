package nc

import app.lottie.awaitObservable
import app.auth.StickerRepository
import app.result2.Result2
import mc.TenorMapper
import network.GifApi
import app.search.model.CategoryResponse
import app.search.model.SearchResponse
import app.search.model.SearchTerm
import app.search.model.TrendingResponse

/**
 * Adapts GifApi responses to the StickerRepository models; each call only converts the awaited DTO
 * into a response type.
 */
class TenorRepository(
    private val api: GifApi,
    private val mapper: TenorMapper
) : StickerRepository {

    override suspend fun getTrending(
        limit: Int,
        pos: String?,
        locale: String?,
        country: String?,
        mediaFilter: String?
    ): Result2<TrendingResponse> {
        // Trending DTOs keep the paging cursor in nextPageKey and search DTOs keep it in next;
        // both are exposed as nextPos.
        return api.trending(limit, pos, locale, country, mediaFilter)
            .awaitObservable().map { dto ->
                TrendingResponse(
                    nextPos = dto.nextPageKey,
                    gifs = mapper.mapGifs(dto.results)
                )
            }
    }

    override suspend fun search(
        query: String?,
        limit: Int,
        pos: String?,
        locale: String?,
        country: String?,
        mediaFilter: String?
    ): Result2<SearchResponse> {
        return api.search(query, limit, pos, locale, country, mediaFilter)
            .awaitObservable().map { dto ->
                SearchResponse(
                    nextPos = dto.next,
                    gifs = mapper.mapGifs(dto.results)
                )
            }
    }

    override suspend fun getCategories(
        locale: String?,
        country: String?
    ): Result2<CategoryResponse> {
        return api.fetchCategories(locale, country)
            .awaitObservable().map { dto ->
                CategoryResponse(
                    categories = dto.tags.map { SearchTerm(it.name, it.searchTerm, it.image) }
                )
            }

    }
}
