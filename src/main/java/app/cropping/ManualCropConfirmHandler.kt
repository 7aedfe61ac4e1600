/*
 * Runs when a manual crop yields a bitmap. It locks touch on the cropping view and shows a confirm
 * dialog that previews the bitmap over the mesh background. A ManualCropToggleHandler is given to
 * the dialog as its callback, and its false branch is what turns touch back on.
 */
package app.cropping

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.res.ResourcesCompat
import app.common.utils.dismissOnDestroy
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import dialogs.ConfirmDialog

class ManualCropConfirmHandler(
    val cropFrag: CroppingFragment
): (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {

        cropFrag.binding.croppingView.setTouchEnable(false)

        val ctx = cropFrag.requireContext()
        val title = cropFrag.getString(R.string.dialog_manual_crop_confirm_title)
        val rootDrawable = BitmapDrawable(cropFrag.resources, bitmap)
        val background = ResourcesCompat.getDrawable(cropFrag.resources, R.drawable.bg_mesh, null)
        val action = ManualCropToggleHandler(cropFrag)

        ConfirmDialog(
            ctx,
            title,
            null,
            R.string.dialog_manual_crop_confirm_button_ok,
            R.string.dialog_manual_crop_confirm_button_cancel,
            rootDrawable,
            background,
            action
        ).let {
            it.dismissOnDestroy(cropFrag.viewLifecycleOwner)
            it.show()
            // Turning off cancel-on-outside-touch means the dialog can only be closed through its
            // buttons or the back key.
            it.setCanceledOnTouchOutside(false)
        }
    }

}
