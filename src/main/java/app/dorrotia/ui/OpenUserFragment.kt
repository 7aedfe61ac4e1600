/*
 * Given a user id, adds a ComposeFragment over the activity content with the id under "userId".
 */
package app.dorrotia.ui

import androidx.core.os.bundleOf
import app.ui.ComposeFragment

internal class OpenUserFragment(
    private val owner: StickerScreenFragment
) : (String) -> Unit {
    /**
     * Using add instead of replace keeps the current content beneath, and addToBackStack(null)
     * lets Back pop it.
     */
    override fun invoke(userId: String) {
        owner.requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                android.R.id.content,
                ComposeFragment().apply {
                    arguments = bundleOf(
                        Pair("userId", userId)
                    )
                },
            )
            .addToBackStack(null)
            .commit()
    }
}
