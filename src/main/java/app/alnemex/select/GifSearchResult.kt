/*
 * Holds a search keyword together with the image URL shown for it.
 */
package app.alnemex.select

class GifSearchResult(val keyword: String, val imageUrl: String)
