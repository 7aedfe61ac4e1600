package media

/** One MediaStore row: its content URI, MIME type and (for videos) duration in ms. */
class MediaItem(
    val uri: String,
    val mimeType: String,
    val duration: Int,
    val id: Long,
)
