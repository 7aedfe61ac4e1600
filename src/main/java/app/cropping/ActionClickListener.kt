/*
 * Routes clicks from several screens through one listener, where kind picks both the type that
 * target is cast to and the action to run. Kind 0 shows crop help pages and kind 1 launches
 * DownloadAndAddToWhatsappCoroutine. Kind 2 clears a search field, and kinds 3, 4 and any other
 * value pass the click to static j methods of auth fragments. A kind paired with a target of
 * another type throws ClassCastException on the click, not when the listener is built.
 */
package app.cropping

import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.DownloadAndAddToWhatsappCoroutine
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEffect
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEvent
import app.cropping.CroppingViewModel.CropTip
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment
import dialogs.PagingDialog
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.evtatia.sdk.auth.yandexAcquire.login.YandexAcquireLoginFragment

class ActionClickListener(val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) { when (kind) {
        0 -> {
            val fragment = target as CroppingFragment
            // A null tips value counts as no tips, and the dialog is still shown with an empty
            // page list. The when below has no else branch, so each new CropTip subtype needs its
            // own page before this compiles.
            val tips = fragment.cropViewModel.tips.value ?: emptyList()
            // One info page for every active tip
            val pages = tips.filter { it.isActive }.map { tip ->
                when (tip) {
                    is CropTip.AutoErase, is CropTip.Eraser -> PagingDialog.PageItem(
                        R.string.dialog_crop_info_auto_erase_title,
                        R.string.dialog_crop_info_auto_erase_description,
                        R.drawable.img_info_auto_erase
                    )
                    is CropTip.ShapeCrop -> PagingDialog.PageItem(
                        R.string.dialog_crop_info_shape_crop_title,
                        R.string.dialog_crop_info_shape_crop_description,
                        R.drawable.img_info_shape_crop
                    )
                    is CropTip.Flip -> PagingDialog.PageItem(
                        R.string.dialog_crop_info_flip_title,
                        R.string.dialog_crop_info_flip_description,
                        R.drawable.img_info_flip
                    )
                    is CropTip.ManualCrop -> PagingDialog.PageItem(
                        R.string.dialog_crop_info_manual_crop_title,
                        R.string.dialog_crop_info_manual_crop_description,
                        R.drawable.img_info_manual_crop
                    )
                }
            }
            // Pages follow the order of the tips list, so an active Flip then an active ShapeCrop
            // give a Flip page, then a ShapeCrop page. AutoErase and Eraser map to the same page,
            // so if both are active that page appears twice.
            PagingDialog.PagingFactory.newInstance(pages).show(fragment.parentFragmentManager, "Info")
        }
        1 -> {
            val activity = target as PackDetailActivity
            val viewModel = activity.viewModel
            // The interaction is recorded before the state check, so it counts even when state is
            // null and nothing else happens.
            viewModel.onUserInteraction()
            val state = viewModel.state.value
            if (state != null) {
                // An already added pack only triggers the AlreadyAdded effect. Otherwise the
                // coroutine runs in viewModelScope with the state read above, so it is cancelled
                // when the view model is cleared.
                if (state.isAddedToWhatsApp) {
                    viewModel.sendEvent(PackDetailEvent.ShowEffect(PackDetailEffect.AlreadyAdded))
                } else {
                    viewModel.viewModelScope.launch(block = DownloadAndAddToWhatsappCoroutine(viewModel, state))
                }
            }
        }
        2 -> {
            val searchPanel = target as AlneMexFragment
            val editText = searchPanel.view?.findViewById<EditText>(R.id.searchEditText)
            // The query is refreshed after clearing so the search matches the empty text. With a
            // null editText (no view), both steps are skipped.
            if (editText != null) {
                editText.text?.clear()
                searchPanel.viewModel.updateQuery("")
            }
        }
        3 -> AuthFinishingSuccessFragment.j(target as AuthFinishingSuccessFragment, view)
        4 -> PhoneConfirmFragment.j(target as PhoneConfirmFragment, view)
        else -> YandexAcquireLoginFragment.j(target as YandexAcquireLoginFragment, view)
    } }
}
