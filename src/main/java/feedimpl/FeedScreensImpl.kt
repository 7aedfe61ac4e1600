package feedimpl

import androidx.fragment.app.Fragment
import app.feed.ui.FeedFragment
import feed.FeedScreens

class FeedScreensImpl : FeedScreens {
    // No category argument: the root Explore feed.
    override fun createFeedScreen(): Fragment = FeedFragment()
}
