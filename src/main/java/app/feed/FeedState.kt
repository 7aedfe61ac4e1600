/*
 * Describes the feed screen as loading, empty, or loaded with rows.
 */
package app.feed

sealed class FeedState {
    object Loading : FeedState()
    object Empty : FeedState()
    class Loaded(val data: List<FeedItem2>) : FeedState()
}
