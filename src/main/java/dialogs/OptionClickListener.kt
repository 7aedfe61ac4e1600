/*
 * Handles one click by selecting a branch from the id and casting `value` to the type that branch
 * expects. A wrong pairing throws ClassCastException on click. Ids 0 to 4 each map to one target,
 * and any other id goes to BankCardView.p.
 */
package dialogs

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.color.TextColorHeaderView
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssueFragment
import ru.evtatia.sdk.auth.passport.PassportProfileFragment
import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccessFragment
import ru.evtatia.sdk.kassa.payments.ui.view.BankCardView
import app.textcolorpicker.ColorType

class OptionClickListener(
  val `value`: Any,
  val id: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (id) {
      0 -> {
        val dialog = `value` as UserStickerViewDialog
        // The remove action is reported with the dialog's stickerId before the dialog closes.
        dialog.onAction(UserStickerViewDialog.UserStickerViewAction.Remove(dialog.stickerId))
        dialog.dismiss()
      }
      1 -> {
        val headerView = `value` as TextColorHeaderView
        // When no handler is set, the click does nothing.
        headerView.onCLickHandler?.invoke(ColorType.Background)
      }
      2 -> AuxTokenIssueFragment.j(`value` as AuxTokenIssueFragment, view)
      3 -> PassportProfileFragment.k(`value` as PassportProfileFragment, view)
      4 -> QrAuthSuccessFragment.j(`value` as QrAuthSuccessFragment, view)
      else -> BankCardView.p(`value` as BankCardView, view)
    }
  }
}
