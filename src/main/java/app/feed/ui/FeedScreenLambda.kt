package app.feed.ui

import androidx.compose.runtime.Composable

class FeedScreenLambda(private val owner: FeedFragment) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so their order must match FeedScreen's parameters. The view
        // model is left to FeedScreen's default (viewModel() of the fragment).
        FeedScreen(OpenStickerAction(owner), OpenProfileAction(owner), FeedFragmentReplacer(owner), ProductSelectAction(owner), ShowSignUpModalAction(owner), OpenCategoryAction(owner), OpenParentFeedAction(owner), PopBackStackAction(owner), ActivityCallbackLambda(owner), owner.isLoading.value, owner.isRefreshing.value)
    }
}
