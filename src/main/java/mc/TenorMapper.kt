/*
 * Turns Tenor GIF results into picker sections. Each result becomes one Section2, and each of its
 * media entries becomes a GifMedia pairing a small and a large Thumbnail.
 */
package mc

import app.dorrotia.stickers.gif_api.data.dto.GifDto
import app.dorrotia.stickers.gif_api.data.dto.MediaTypeDto
import app.search.model.GifMedia
import app.search.model.Section2
import app.search.model.Thumbnail

/** Tenor results to the picker's model: tinygif is the small rendition, gif the large one. */
class TenorMapper {
    fun mapGifs(results: List<GifDto>): List<Section2> = results.map { gif ->
        Section2(
            id = gif.id,
            title = gif.title,
            items = gif.media.mapTo(ArrayList()) { GifMedia(small = thumbnail(it.tinygif), large = thumbnail(it.gif)) },
        )
    }

    /**
     * dims is read as width then height, and a missing entry gives 0, so an empty dims list yields
     * a 0 x 0 thumbnail.
     */
    private fun thumbnail(media: MediaTypeDto) = Thumbnail(
        width = media.dims.getOrElse(0) { 0 },
        height = media.dims.getOrElse(1) { 0 },
        url = media.url,
        previewUrl = media.preview,
    )
}
