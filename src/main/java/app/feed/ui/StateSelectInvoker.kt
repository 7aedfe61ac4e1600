package app.feed.ui

/**
 * Every invoke hands over the same state captured at construction.
 */
class StateSelectInvoker(val onSelect: (Nothing) -> Unit, val state: FeedUiItem) : () -> Unit {
    // The callback expects a specific FeedUiItem subtype; the state is handed over unchecked.
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (FeedUiItem) -> Unit).invoke(state)
    }
}
