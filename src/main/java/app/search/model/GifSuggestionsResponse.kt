package app.search.model

/** The search terms offered above the trending GIFs. */
class GifSuggestionsResponse(
    val terms: List<SearchTerm>,
)
