/*
 * Forwards a click on a label row to its view holder's onClick with the bound label, ignoring the
 * clicked view.
 */
package app.cropping

import android.view.View

internal class DataClickListener(
    private val owner: AutoEraseDialog.LabelViewHolder,
    private val data: AutoEraseDialog.Label
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onClick(data)
    }
}
