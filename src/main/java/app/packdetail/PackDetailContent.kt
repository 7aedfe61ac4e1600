/*
 * Wraps the activity in sticker, profile and refresh handlers and passes them with the state to
 * the other PackDetailContent overload.
 */
package app.packdetail

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity

@Composable
fun PackDetailContent(state: PackData?, activity: PackDetailActivity) {
    PackDetailContent(
        state,
        PackMapper(activity),
        StickerClickHandler(activity),
        RefreshPackAction(activity)
    )
}
