package feed

import androidx.fragment.app.Fragment

/** The feed feature's entry point: creates the Explore page. */
interface FeedScreens {
    fun createFeedScreen(): Fragment
}
