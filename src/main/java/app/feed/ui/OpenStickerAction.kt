/*
 * Opens an item screen from the feed fragment, where configService, cast to AppStartup, builds an
 * intent from the id, name and index.
 */
package app.feed.ui

import android.content.Context
import startup.AppStartup

 internal class OpenStickerAction(
    private val fragment: FeedFragment,
) : (String, String, Int) -> Unit {
    override fun invoke(id: String, name: String, index: Int) {
        // Throws ClassCastException unless configService holds an AppStartup.
        val appStartup = fragment.configService.value as AppStartup
        val context = fragment.requireContext()
        val intent = appStartup.createIntent(
            context,
            id,
            name,
            index
        )
        fragment.startActivity(intent)
    }
}
