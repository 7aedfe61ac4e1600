/*
 * Routes clicks from several screens through one View.OnClickListener. clickType picks the action,
 * and target is cast to the type that action expects, so a mismatched pair fails with a
 * ClassCastException only when the click happens. Cases 0 to 4 act on a confirm dialog, a
 * decoration header, a fragment back stack, a GIF frame picker and a bot-connect dialog. Case 5
 * and every other value hand the click to static helpers.
 */
package dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.DialogLifecycleObserver
import zalrinix.TelegramBotConnectDialog
import androidx.fragment.app.Fragment
import ru.evtatia.sdk.auth.phone.select.PhoneSelectFragment
import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar
import telegram.TelegramHelper

// Shared click listener; clickType selects which screen's action runs on target
class ClickHandler(
    private val target: Any,
    private val clickType: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            // The confirm press reports true before dismissing, the counterpart of CancelListener,
            // which reports false.
            0 -> {
                val dialog = target as ConfirmDialog
                dialog.onResult(true)
                dialog.dismiss()
            }
            1 -> {
                val headerView = target as DecorationHeaderView
                // onCancel is optional; when it is unset, the click does nothing.
                headerView.onCancel?.invoke()
            }
            2 -> {
                // The decoration screen (bradalin.BradaLinFragment); only its Fragment side is used.
                val fragment = target as Fragment
                // Pops the parent manager's back stack, returning to the entry beneath this
                // fragment.
                fragment.parentFragmentManager.popBackStack()
            }
            3 -> {
                val fragment = target as GifFrameSelectFragment
                fragment.viewModel.run {
                    // Sends Dismiss through the view model's events instead of closing the
                    // fragment directly.
                    events.value = GifFrameSelectViewModel.UiEvent.Dismiss
                }
            }
            4 -> {
                val botDialog = target as TelegramBotConnectDialog<Any?>
                // If TelegramHelper reports the app as not installed, a store web page is opened.
                // Otherwise an app intent for botLink is built, with FLAG_ACTIVITY_NEW_TASK so it
                // starts in its own task.
                val intent = if (!TelegramHelper.isTelegramInstalled(botDialog.requireContext())) {
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Telegram+FZ-LLC")
                    )
                } else {
                    TelegramHelper.createAppIntent(botDialog.requireActivity(), botDialog.botLink)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // When no activity can handle the intent, the user sees a general error toast
                // instead of the app crashing.
                try {
                    botDialog.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(botDialog.requireContext(), R.string.error_general, Toast.LENGTH_LONG).show()
                }
                // The lifecycle observer is attached after the launch attempt, whether or not the
                // launch succeeded.
                botDialog.lifecycle.addObserver(DialogLifecycleObserver(botDialog))
            }
            5 -> {
                PhoneSelectFragment.k(target as PhoneSelectFragment, view)
            }
            else -> {
                // Any clickType other than 0 to 5 expects target to be a (View?) -> Unit? function
                // that receives the clicked view.
                DialogTopBar.b(view, target as (View?) -> Unit?)
            }
        }
    }
}
