/*
 * Shows the purchase service's full-screen paywall in the fragment container through the
 * fragment's parent manager, unlike the sibling actions, and adds the transaction to the back
 * stack so Back dismisses it.
 */
package app.feed.ui

import androidx.fragment.app.commit
import app.dorrotia.stickers.R

internal class OpenParentFeedAction(private val fragment: FeedFragment) : () -> Unit {
    override fun invoke() {
        FeedFragment.Companion
            .run {
                fragment.parentFragmentManager
                    .commit {
                        add(
                            R.id.fragment_container,
                            fragment.purchaseService.value.createFullScreenPaywall(),
                            null
                        )
                        addToBackStack(null)
                    }
            }
    }
}
