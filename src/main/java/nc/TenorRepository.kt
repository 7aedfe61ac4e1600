/*
 * Implements StickerRepository over a Retrofit GifApi. Each override makes one GifApi call, awaits
 * it through the private awaitObservable extension, and builds a domain model from the response
 * body with Result2.map. Gif lists go through the injected TenorMapper, while category tags become
 * SearchTerm values directly.
 */
package nc

import app.auth.StickerRepository
import app.result2.Result2
import mc.TenorMapper
import network.GifApi
import app.search.model.GifPage
import app.search.model.GifSuggestionsResponse
import app.search.model.SearchTerm
import app.search.model.StickerUpdate
import retrofit2.Call
import retrofit2.awaitResponse
import kotlin.coroutines.cancellation.CancellationException

class TenorRepository(
    private val api: GifApi,
    private val mapper: TenorMapper
) : StickerRepository {

    override suspend fun createSticker(
        limit: Int,
        locale: String,
        country: String,
        mediaFilter: String,
        pos: String?
    ): Result2<GifPage> {
        // The page key arrives as dto.nextPageKey and is stored in GifPage.label, while pos is
        // forwarded unchanged, null included.
        return api.trending(limit, locale, country, mediaFilter, pos)
            .awaitObservable().map { dto ->
                GifPage(
                    label = dto.nextPageKey,
                    sections = mapper.mapGifs(dto.results)
                )
            }
    }

    override suspend fun updateSticker(
        query: String,
        limit: Int,
        locale: String,
        country: String,
        mediaFilter: String,
        pos: String?
    ): Result2<StickerUpdate> {
        return api.search(query, limit, locale, country, mediaFilter, pos)
            .awaitObservable().map { dto ->
                StickerUpdate(
                    next = dto.next,
                    results = mapper.mapGifs(dto.results)
                )
            }
    }

    override suspend fun deleteSticker(
        locale: String,
        country: String
    ): Result2<GifSuggestionsResponse> {
        // Each tag's name, searchTerm and image go straight into SearchTerm without the mapper,
        // and an empty tags list gives empty terms.
        return api.fetchCategories(locale, country)
            .awaitObservable().map { dto ->
                GifSuggestionsResponse(
                    terms = dto.tags.map { SearchTerm(it.name, it.searchTerm, it.image) }
                )
            }

    }
}

/** The call's body as a Success, an HTTP error as a Failure, a thrown error (no connection, bad JSON) as an Error. */
private suspend fun <T : Any> Call<T>.awaitObservable(): Result2<T> = try {
    val response = awaitResponse()
    val body = response.body()
    // A 2xx response with a null body still becomes a Failure carrying its HTTP code, so a Success
    // always holds a body.
    if (response.isSuccessful && body != null) Result2.Success(body, null)
    else Result2.Failure(response.code(), response.message())
} catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation keeps propagating instead of being turned into a
    // Result2.Error by the catch below.
    throw e
} catch (e: Exception) {
    Result2.Error(e)
}
