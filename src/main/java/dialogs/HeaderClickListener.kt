/*
 * Handles one click by picking a branch from the id and casting `value` to the type that branch
 * expects. A mismatch throws ClassCastException when the view is clicked. Ids 0 to 4 each have
 * their own target, and any other id goes to QrAuthInfoFragment.l.
 */
package dialogs

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.color.TextColorHeaderView
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssueFragment
import ru.evtatia.sdk.auth.passport.ChangeEmailSuccessDialog
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import app.textcolorpicker.ColorType

class HeaderClickListener(
  val `value`: Any,
  val id: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (id) {
      0 -> {
        val dialog = `value` as UserStickerViewDialog
        // The share action carries the dialog's stickerId and is sent before the dialog is
        // dismissed.
        dialog.onAction(UserStickerViewDialog.UserStickerViewAction.Share(dialog.stickerId))
        dialog.dismiss()
      }
      1 -> {
        val headerView = `value` as TextColorHeaderView
        // When no handler is set, the click does nothing.
        headerView.onCLickHandler?.invoke(ColorType.Text)
      }
      2 -> (`value` as ZalriNixActivity).finish()
      3 -> AuxTokenIssueFragment.l(`value` as AuxTokenIssueFragment, view)
      4 -> ChangeEmailSuccessDialog.k(`value` as ChangeEmailSuccessDialog, view)
      else -> QrAuthInfoFragment.l(`value` as QrAuthInfoFragment, view)
    }
  }
}
