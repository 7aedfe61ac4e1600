/*
 * Starts CreatePackActivity from the fragment with the "arg-animated" extra set to false;
 * requireContext throws unless the fragment is attached.
 */
package app.dorrotia.ui

import android.content.Intent
import app.dorrotia.stickers.create_pack.ui.screen.root.CreatePackActivity

class OpenCreatePackScreen(
    private val fragment: StickerScreenFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(
            Intent(fragment.requireContext(), CreatePackActivity::class.java)
                .putExtra("arg-animated", false)
        )
    }
}
