/*
 * Opens ProfileEditFragment over the host activity's content view and adds the transaction to the
 * back stack, so Back removes it.
 */
package app.dorrotia.ui

import app.profile.ProfileEditFragment

class ShowStatsFragmentAction(private val fragment: StickerScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment
            .requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, ProfileEditFragment(), null)
            .addToBackStack(null)
            .commit()
    }
}
