/*
 * Adds the ad-removal paywall for the chosen product id over the activity's fragment container.
 * The transaction goes on the back stack, so Back returns to the screen underneath.
 */
package app.feed.ui

import androidx.fragment.app.commit
import app.dorrotia.stickers.R

internal class ProductSelectAction(private val fragment: FeedFragment) : (String) -> Unit {
    override fun invoke(productId: String) {
        FeedFragment.Companion
            .run {
                fragment.requireActivity().supportFragmentManager
                    .commit {
                        add(
                            R.id.fragment_container,
                            fragment.purchaseService.value.createAdRemovePaywall(productId),
                            null
                        )
                        addToBackStack(null)
                    }
            }
    }
}
