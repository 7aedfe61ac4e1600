/*
 * Search term with a display image; name is a constructor argument only and is not stored.
 */
package app.search.model

class SearchTerm(
    name: String,
    val searchTerm: String,
    val imageUrl: String
)
