package search2

/** What a search looks for; each type is one tab of the search screen. */
enum class SearchType { STICKER_PACK, USER }
