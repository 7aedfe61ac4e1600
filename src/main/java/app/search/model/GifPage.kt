package app.search.model

/** A page of trending GIFs; label is the key of the next page (null on the last one). */
class GifPage(
    val label: String?,
    val sections: List<Section2>,
)
