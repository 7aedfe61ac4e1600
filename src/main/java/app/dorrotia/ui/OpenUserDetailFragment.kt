/*
 * Given a user id, stacks a ComposeHostFragment over the owner activity's content view with the id
 * under "userId", and puts it on the back stack so Back removes it.
 */
package app.dorrotia.ui

import androidx.core.os.bundleOf
import signup.ComposeHostFragment

internal class OpenUserDetailFragment(
    private val owner: StickerScreenFragment
) : (String) -> Unit {
    override fun invoke(userId: String) {
        // requireActivity throws IllegalStateException if the owner is not attached.
        owner.requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                android.R.id.content,
                ComposeHostFragment().apply {
                    arguments = bundleOf(
                        Pair("userId", userId)
                    )
                },
            )
            .addToBackStack(null)
            .commit()
    }
}
