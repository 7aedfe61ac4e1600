package app.search.model

/** One GIF in two renditions: the small one shown in the grid and the large one that is picked. */
class GifMedia(
    val small: Thumbnail,
    val large: Thumbnail,
)
