package app.feed.ui

 internal class AuthChangeLambda(
    private val viewModel: FeedViewModel,
) : suspend (Int?) -> Unit {
    // Refreshes the credits balance shown in the feed items; a missing value counts as zero.
    override suspend fun invoke(p1: Int?) {
        val state = viewModel.uiStateFlow.value
        val items = state.items.map {
            if (it is FeedUiItem.UserCredits) {
                // Every credits item gets the same new balance.
                it.copy(amount = p1 ?: 0)
            } else {
                it
            }
        }
        // Item order and count are kept; only credits items are replaced by copies.
        viewModel.setUiState(state.copy(items = items))
    }
}
