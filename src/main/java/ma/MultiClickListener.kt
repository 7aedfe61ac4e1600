/*
 * Dispatches clicks by kind to one of four actions on an untyped target, and each branch casts the
 * target to the type it expects. A kind paired with the wrong target type fails with
 * ClassCastException only when the click happens.
 */
package ma

import android.view.View
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import ru.evtatia.sdk.auth.api.account.select.adapter.SelectAccountAdapter

internal class MultiClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> closePopup(v)
            1 -> finishActivity(v)
            // Any kind other than 0, 1 or 2 falls through to the dialog handler.
            2 -> onAccountClick(v)
            else -> onDialogClick(v)
        }
    }

    private fun closePopup(@Suppress("UNUSED_PARAMETER") v: View) {
        val it = target as OutlineColorPopup
        // Only a visible popup runs closeListener, so taps on an already hidden popup don't fire
        // it again.
        if (it.visibility != View.GONE) {
            it.closeListener?.invoke()
            it.visibility = View.GONE
        }
    }

    private fun finishActivity(@Suppress("UNUSED_PARAMETER") v: View) {
        val it = target as PackDetailActivity
        it.finish()
    }

    private fun onAccountClick(v: View) {
        val adapter = target as SelectAccountAdapter
        SelectAccountAdapter.c(adapter, v)
    }

    private fun onDialogClick(v: View) {
        val it = target as ru.evtatia.sdk.gui.dialog.a_2
        ru.evtatia.sdk.gui.dialog.a_2.k(it, v)
    }
}
