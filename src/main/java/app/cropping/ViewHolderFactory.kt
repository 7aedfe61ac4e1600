/*
 * Creates label view holders for the auto-erase dialog, each with its own ToggleLabelAction bound
 * to the dialog.
 */
package app.cropping

import android.view.View

internal class ViewHolderFactory(private val host: AutoEraseDialog) : (View) -> AutoEraseDialog.LabelViewHolder {
    override fun invoke(view: View): AutoEraseDialog.LabelViewHolder {
        return AutoEraseDialog.LabelViewHolder(view, ToggleLabelAction(host))
    }
}
