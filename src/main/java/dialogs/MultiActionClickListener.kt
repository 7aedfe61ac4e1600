/*
 * Handles one click by choosing a branch from the id and casting `value` to the type that branch
 * expects. A wrong pairing throws ClassCastException when the view is clicked. Ids 0 to 5 each
 * have their own target, and any other id goes to ChangePhoneSuccessDialog.k. The permission
 * branch uses two launchers owned by the fragment: permissionLauncher when a rationale can still
 * be shown, and settingsLauncher when it cannot. The share branch starts work in the view model's
 * scope and returns at once.
 */
package dialogs

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.color.TextColorHeaderView
import app.dorrotia.stickers.local_media_api.ui.gallery_permission.GalleryPermissionFragment
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.SharePackCoroutine
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssueFragment
import ru.evtatia.sdk.auth.passport.ChangePhoneSuccessDialog
import app.textcolorpicker.ColorType

class MultiActionClickListener(
  val `value`: Any,
  val id: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (id) {
      0 -> {
        val dialog = `value` as UserStickerViewDialog
        dialog.onAction(UserStickerViewDialog.UserStickerViewAction.Save(dialog.stickerId))
        dialog.dismiss()
      }
      1 -> {
        val headerView = `value` as TextColorHeaderView
        headerView.onCLickHandler?.invoke(ColorType.Outline)
      }
      2 -> {
        val fragment = `value` as GalleryPermissionFragment
        // Ask again while a rationale may be shown, otherwise send the user to the app settings
        val showRationale = fragment.permissions.any { fragment.shouldShowRequestPermissionRationale(it) }
        if (showRationale) {
          fragment.permissionLauncher.launch(fragment.permissions)
        } else {
          val context = fragment.requireContext()
          // The "package" scheme with this app's package name makes the settings screen open on
          // this app's own details page.
          val uri = Uri.fromParts("package", context.packageName, null)
          val intent = Intent()
            .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          fragment.settingsLauncher.launch(intent)
        }
      }
      3 -> {
        val fragment = `value` as AlneMexFragment
        // Passes an empty query to the gif picker's view model.
        fragment.viewModel.updateQuery("")
      }
      4 -> {
        val activity = `value` as ZalriNixActivity
        val viewModel = activity.viewModel
        // viewModelScope ties the share work to the view model's lifetime, so the work is
        // cancelled when the view model is cleared.
        viewModel.viewModelScope.launch { SharePackCoroutine(viewModel)() }
      }
      5 -> AuxTokenIssueFragment.k(`value` as AuxTokenIssueFragment, view)
      else -> ChangePhoneSuccessDialog.k(`value` as ChangePhoneSuccessDialog, view)
    }
  }
}
