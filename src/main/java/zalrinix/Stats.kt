package zalrinix

/**
 * Null means no value; all defaults give empty stats.
 */
data class Stats(
    val downloads: Int? = null,
    val views: Int? = null,
    val likes: Int? = null,
)
