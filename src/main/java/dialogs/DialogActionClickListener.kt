/*
 * Handles one click by choosing a branch from the integer id given at construction and casting
 * `value` to the type that branch expects. A mismatched id and target therefore throws
 * ClassCastException only when the view is clicked, not when the listener is built. Ids 0 to 3 act
 * on the target directly, and every other id, including negative ones, goes to
 * QrAuthInfoFragment.j.
 */
package dialogs

import android.view.View
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ActionAvailability
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ShareTarget
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.loading.DecorViewHolder
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import app.textcolorpicker.ColorViewHolder

class DialogActionClickListener(
  val `value`: Any,
  val id: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (id) {
      0 -> {
        val dialog = `value` as UserStickerViewDialog
        dialog.onAction(UserStickerViewDialog.UserStickerViewAction.Dismiss)
        // The dismiss action is reported through onAction before the dialog closes, the same order
        // the dialog's own close button uses.
        dialog.dismiss()
      }
      1 -> {
        val holder = `value` as ColorViewHolder
        val item = holder.data
        // When the holder has no bound item, the click is ignored.
        if (item != null) {
          holder.onColorSelected(item)
        }
      }
      2 -> {
        val holder = `value` as DecorViewHolder
        val item = holder.item
        if (item != null) {
          holder.onItemClick(item)
        }
      }
      3 -> {
        val activity = `value` as ZalriNixActivity
        val viewModel = activity.viewModel
        // The add view is closed on every click, even when the pack value is null.
        viewModel.closeAddView()
        val pack = viewModel.pack.value
        // With no state, nothing else happens. A pack without the Telegram platform makes first
        // throw NoSuchElementException.
        if (pack != null) {
          if (pack.telegramLink != null) {
            // A pack that already has a link shows that link and dispatches no share target.
            viewModel.dispatch(PackDetailState.PackLinkShown(pack.telegramLink, false))
          } else {
            // Without a published pack, Telegram becomes the share target (the import runs there)
            val platform = pack.supportedPlatform.first { it is ActionAvailability.LockedAvailability }
            viewModel.dispatch(PackDetailState.StatusChanged(ShareTarget.PlatformShareTarget(platform)))
          }
        }
      }
      else -> QrAuthInfoFragment.j(`value` as QrAuthInfoFragment, view)
    }
  }
}
