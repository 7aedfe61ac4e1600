/*
 * Shows or hides a loading dialog on the create-sticker screen as a Boolean callback. True shows a
 * new dialog under the tag "loading". False looks up a fragment by that tag and removes it in a
 * committed transaction, and does nothing when none is found.
 */
package createsticker

import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import dialogs.LoadingDialog

class LoadingDialogListener(private val activity: CreateStickerActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(isLoading: Boolean) {

        if (isLoading) {

            LoadingDialog.LoadingFactory.newInstance(activity.getString(R.string.dialog_sticker_create_message))
                .show(activity.supportFragmentManager, "loading")

        } else {

            activity.supportFragmentManager.findFragmentByTag("loading")
                ?.let { fragment ->
                    activity.supportFragmentManager.beginTransaction().run {
                        remove(fragment)
                        commit()
                    }
                }
        }
    }
}
