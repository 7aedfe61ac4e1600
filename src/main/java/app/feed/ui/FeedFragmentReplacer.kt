/*
 * Opens a screen built by the fragment's screenFactory over the feed, using add so the feed stays
 * beneath and a back-stack entry so Back removes it.
 */
package app.feed.ui

import app.dorrotia.stickers.R

@Suppress("all") class FeedFragmentReplacer(
    private val fragment: FeedFragment,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(containsLoginCredits: Boolean, purchaseRequired: Boolean) {
        fragment.parentFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment.screenFactory.createScreen(containsLoginCredits, purchaseRequired), null)
            .addToBackStack(null)
            .commit()
    }
}
