/*
 * Shows the pack's decline reasons through DeclineInfoContent, passing onDismiss through unchanged
 * and routing its done action to onConfirm.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.compose.runtime.Composable
import zalrinix.PackData

@Composable
internal fun PackMetadataContent(
    pack: PackData,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val map = pack.declineReasons

    DeclineInfoContent(
        declinedReasons = map,
        onDismiss = onDismiss,
        onDone = onConfirm
    )
}
