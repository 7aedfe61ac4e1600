/*
 * A third shared click listener keyed by kind. Kind 0 saves the crop screen's edited bitmap, kind
 * 1 hides the pack screen's chats group, and kinds 2, 3 and any other value call static k methods
 * of three auth fragments.
 */
package app.cropping

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import ru.evtatia.sdk.auth.about.AboutFragment
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.evtatia.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollmentFragment

class SwitchClickListener(val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) { when (kind) {
        0 -> {
            val fragment = target as CroppingFragment
            fragment.cropViewModel.onUserInteraction()
            fragment.selectCropOption()
            // A null edited bitmap saves nothing, although the interaction and the crop option
            // reselection have already happened.
            val editedBitmap = fragment.binding.croppingView.getEditedBitmap()
            if (editedBitmap != null) {
                fragment.saveEditedBitmap(editedBitmap, fragment.binding.croppingView.imageData)
            }
        }
        1 -> {
            val activity = target as PackDetailActivity
            activity.viewModel.onUserInteraction()
            val chatsGroup = activity.binding.chatsGroup
            // GONE also takes the group out of layout, unlike INVISIBLE.
            chatsGroup.visibility = View.GONE
        }
        2 -> AboutFragment.k(target as AboutFragment, view)
        3 -> PhoneConfirmFragment.k(target as PhoneConfirmFragment, view)
        else -> YandexAcquireEnrollmentFragment.k(target as YandexAcquireEnrollmentFragment, view)
    } }
}
