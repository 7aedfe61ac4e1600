/*
 * Given a product id, adds the paywall fragment that stickerService builds for it into
 * fragment_container through the activity's fragment manager.
 */
package app.modal

import androidx.fragment.app.commit
import app.dorrotia.stickers.R

internal class OpenStickerPackFragment(
    private val fragment: TokenRewardFragment,
) : (String) -> Unit {
    override fun invoke(productId: String) {
        fragment.requireActivity().supportFragmentManager.commit {
            // add is used rather than replace, so the reward screen stays underneath.
            add(
                R.id.fragment_container,
                fragment.stickerService.createRegularPaywall(productId)
            )
            // Recording the transaction lets Back remove the paywall again.
            addToBackStack(null)
        }
    }
}
