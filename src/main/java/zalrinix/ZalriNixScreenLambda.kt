/*
 * Builds the activity's themed screen. It passes the pack data to ZalriNixContent and gives each
 * callback its own handler object bound to the activity.
 */
package zalrinix

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.StickerSelectedHandler
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixContent
import app.ui.button.ThemedContent

class ZalriNixScreenLambda(
    private val viewModel: PackData,
    private val activity: ZalriNixActivity,
) {
    @Composable
    operator fun invoke() {
        ThemedContent {
            // The handlers are created anew every time this body runs, so any field on one of them
            // lasts only until the next recomposition.
            ZalriNixContent(
                packData = viewModel,
                onStickerSelected = StickerSelectedHandler(activity = activity),
                onDownloadWhatsappClick = PackActionLambda(activity = activity),
                onCheckTelegramBotClick = RetryAction(activity = activity),
                onReport = ReportAction(activity = activity),
                onShare = ShareAction(activity = activity),
                onRetry = DeclineAction(activity = activity),
            )
        }
    }
}
