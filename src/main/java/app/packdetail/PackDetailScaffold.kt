/*
 * Renders pack detail content for the given state, which may be null, inside ThemedContent,
 * passing the activity through for its handlers.
 */
package app.packdetail

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.ui.button.ThemedContent

@Composable
fun PackDetailScaffold(
    state: PackData?,
    activity: PackDetailActivity
) {
    ThemedContent {
        PackDetailContent(
            state = state,
            activity = activity
        )
    }
}
