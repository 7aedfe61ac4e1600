package app.search.model

/** A page of GIF search results; next is the key of the next page (null on the last one). */
class StickerUpdate(
    val results: List<Section2>,
    val next: String?,
)
