/*
 * Acts on the confirm dialog's answer. True selects the crop option and saves the edited bitmap,
 * if there is one, along with the view's imageData. False clears the crop and restores touch.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

class ManualCropToggleHandler(
    val cropFrag: CroppingFragment
): (Boolean) -> Unit {

    override fun invoke(shouldEdit: Boolean) {

        if (shouldEdit) {

            cropFrag.selectCropOption()

            cropFrag.binding.croppingView.getEditedBitmap()?.let {
                cropFrag.saveEditedBitmap(it, cropFrag.binding.croppingView.imageData)
            }

        } else {
            cropFrag.binding.croppingView.clearCrop()
            cropFrag.binding.croppingView.setTouchEnable(true)
        }

    }

}
