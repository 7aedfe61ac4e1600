/*
 * Defers a dialog's success report until the dialog comes back to the foreground. On stop it swaps
 * itself for a one-shot resume observer, which notifies the host with the dialog's success action
 * and then dismisses the dialog.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import zalrinix.TelegramBotConnectDialog

class DialogLifecycleObserver(private val dialog: TelegramBotConnectDialog<Any?>) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {

        // Removing this observer first means a later stop does not register a second resume
        // observer.
        dialog.lifecycle.removeObserver(this)

        // Wait until the dialog is resumed again before reporting back to the host

        dialog.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {

                dialog.lifecycle.removeObserver(this)

                dialog.notifyHost(dialog.successAction)

                dialog.dismiss()
            }
        })
    }
}
