package media

/** A MediaStore bucket; bucket -1 is the "Recent" album over all buckets. preview is its newest item. */
class Album(
    val name: String,
    val preview: String,
    val bucketId: Long,
)
