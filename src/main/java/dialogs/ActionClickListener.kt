/*
 * Routes a click to one of several screen actions picked by the flags value given at construction.
 * Because target is untyped, each branch casts it to the type its flag expects, so a mismatched
 * pair fails with ClassCastException only when the view is clicked.
 */
package dialogs

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import bradalin.RewardConfirmDialog
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFoundFragment
import textfield.PaymentProcessorState

class ActionClickListener(
    private val target: Any,
    private val flags: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (flags) {
            0 -> {
                val dialog = target as StickerViewDialog
                dialog.onAction.invoke(StickerViewDialog.StickerViewAction.Share(dialog.stickerId))
                dialog.dismiss()
            }
            1 -> {
                val dialog = target as RewardConfirmDialog
                // The reward dialog's callback gets false here, while DialogClickListener's flag 2
                // sends true for the same dialog.
                dialog.onConfirm.invoke(false)
                dialog.dismiss()
            }
            2 -> {
                val activity = target as ZalriNixActivity
                activity.viewModel.closeAddView()
            }
            3 -> {
                val state = target as PaymentProcessorState
                state.editText?.let { tv ->
                    val selection = tv.selectionEnd
                    // An existing PasswordTransformationMethod is removed; otherwise the shared
                    // instance is applied. selectionEnd was read first so the caret can be put
                    // back.
                    tv.transformationMethod = if (state.editText?.transformationMethod is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, so only a real position is
                    // restored.
                    if (selection >= 0) {
                        tv.setSelection(selection)
                    }
                    state.onToggleChanged()
                }
            }
            4 -> {
                OauthNotFoundFragment.j(target as OauthNotFoundFragment, view)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
        }
    }
}
