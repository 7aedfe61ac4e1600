/*
 * Runs a GIF search through the repository with a fixed page size of 20, fixed quality and mode
 * strings, and the device's primary language. It maps the response into a GifSelection that holds
 * the next-page key and grid items. The first entry of each result fills both the small and the
 * large fields.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import android.content.Context
import android.os.Build
import app.alnemex.select.GifSelection
import app.auth.StickerRepository
import app.result2.Result2

class SearchGifUseCase(
    private val context: Context,
    private val gifRepository: StickerRepository,
) {
    private val size = 20
    private val quality = "high"
    private val mode = "minimal"

    suspend operator fun invoke(query: String, next: String?): Result2<GifSelection> {
        val config = context.resources.configuration

        // From API 24 on, the first entry of the locale list is used; older versions have only the
        // single deprecated locale.
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            config.locale.language
        }

        // `next` is passed through, so each call continues from the page the caller last received.
        return gifRepository.updateSticker(query, size, language, quality, mode, next)
            .map {
                GifSelection(
                    it.next,
                    it.results.mapNotNull { phrase ->
                        val small = phrase.items.orEmpty().firstOrNull()?.small ?: return@mapNotNull null
                        // Results with no items are skipped.
                        val large = phrase.items.orEmpty().first().large

                        ListItemData.GifItemData(
                            id = phrase.id,
                            title = phrase.title,
                            smallUrl = small.url,
                            smallPreviewUrl = small.previewUrl,
                            smallWidth = small.width,
                            smallHeight = small.height,
                            largeUrl = large.url,
                            largePreviewUrl = large.previewUrl,
                        )
                    },
                )
            }
    }
}
