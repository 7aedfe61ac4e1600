/*
 * Builds the picker's list content from the repository. A non-null query triggers a single paged
 * request. A null query runs that request and a suggestions request concurrently, then combines
 * them into a suggestions section, a divider and the GIF sections. In both cases sections without
 * items are dropped, and each remaining section is reduced to its first item's small and large
 * renditions.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import android.content.Context
import android.os.Build
import app.dorrotia.stickers.select_gif.ui.gif_picker.ListItemData.GifItemData as GifItemModel
import app.dorrotia.stickers.select_gif.ui.gif_picker.ListItemData.SectionDivider
import app.dorrotia.stickers.select_gif.ui.gif_picker.ListItemData.TrendingSearchesItemData as SuggestionsSection
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.search.model.Section2
import app.auth.StickerRepository
import app.result2.Result2
import app.alnemex.select.GifSearchResult
import app.alnemex.select.GifSelection

class GetTrendingGifsUseCase(
    private val context: Context,
    private val gifRepository: StickerRepository,
) {
    private val pageSize = 20
    private val quality = "high"
    private val detailLevel = "minimal"

    /**
     * Read on every access, so a locale change takes effect on the next request. API 24 and later
     * exposes a locale list, from which the first entry is used. Older versions only have the
     * single deprecated locale field.
     */
    @Suppress("DEPRECATION")
    private val languageCode: String
        get(): String = context.resources.configuration.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.locales[0].language
            } else {
                it.locale.language
            }
        }

    /**
     * Failures are returned as values rather than thrown. On the combined path, the GIF result is
     * checked first, so its failure is the one reported when both requests fail.
     */
    suspend operator fun invoke(query: String?): Result2<GifSelection> {
        return coroutineScope {
            // A query skips the suggestions request entirely, so search results have no
            // suggestions header or divider.
            if (query != null) {
                return@coroutineScope gifRepository.createSticker(
                    pageSize = pageSize,
                    language = languageCode,
                    quality = quality,
                    detailLevel = detailLevel,
                    sessionToken = query,
                ).map {
                    GifSelection(
                        it.label,
                        it.sections.filterNot { section -> section.items.isNullOrEmpty() }.map { section -> section.toGifItemModel() },
                    )
                }
            }

            // The query is null on this path, so the request is sent without a session token. Both
            // requests are started before either is awaited, so they run in parallel.
            val gifsAsync = async {
                gifRepository.createSticker(
                    pageSize = pageSize,
                    language = languageCode,
                    quality = quality,
                    detailLevel = detailLevel,
                    sessionToken = query,
                )
            }

            val searchesAsync = async {
                gifRepository.deleteSticker(
                    language = languageCode,
                    quality = quality,
                )
            }
            val gifResult = gifsAsync.await()
            val categories = searchesAsync.await()

            when (gifResult) {
                is Result2.Success -> when (categories) {
                    is Result2.Success ->
                        Result2.Success(
                            GifSelection(
                                gifResult.value.label,
                                buildList<ListItemData> {
                                    // Wraps every suggested term, with its image, into one
                                    // suggestions item placed at the top. For example, 3 non-empty
                                    // GIF sections give a list of 5 items: the suggestions, the
                                    // divider, then the 3 sections.
                                    add(categories.value.terms.map {
                                        GifSearchResult(
                                            it.searchTerm,
                                            it.imageUrl
                                        )
                                    }.let(::SuggestionsSection))
                                    add(SectionDivider)
                                    addAll(gifResult.value.sections.filterNot { it.items.isNullOrEmpty() }.map { it.toGifItemModel() })
                                }
                            ),
                            null,
                        )

                    else -> categories.asFailure()
                }

                else -> gifResult.asFailure()
            }
        }
    }

    /**
     * first() throws on an empty list, so this must only run on sections whose items list is
     * non-empty. Both callers filter such sections out first.
     */
    private fun Section2.toGifItemModel() = GifItemModel(
        id = id,
        title = title,
        smallUrl = items.orEmpty().first().small.url,
        smallPreviewUrl = items.orEmpty().first().small.previewUrl,
        smallWidth = items.orEmpty().first().small.width,
        smallHeight = items.orEmpty().first().small.height,
        largeUrl = items.orEmpty().first().large.url,
        largePreviewUrl = items.orEmpty().first().large.previewUrl,
    )
}
