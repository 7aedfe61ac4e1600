/*
 * Routes a click by kind. Kind 0 reports a thickness holder's bound item to its callback. Kind 1
 * passes an account item and the view to SelectAccountAdapter.e. Any other kind invokes the
 * holder's c with the item's c.
 */
package ma

import android.view.View
import ru.evtatia.sdk.auth.api.account.select.adapter.SelectAccountAdapter
import ru.evtatia.sdk.auth.api.account.select.adapter.SelectAccountItem
import ru.evtatia.sdk.kassa.payments.payment.sbp.l_2
import ru.evtatia.sdk.kassa.payments.payment.sbp.m_2

internal class ThicknessClickListener(
    private val kind: Int,
    private val owner: Any,
    private val item: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = owner as OutlineColorPopup.ThicknessViewHolder
                val listener = item as (BorderItem) -> Unit
                // Nothing is reported while the holder is unbound and thickness is still null.
                holder.thickness?.let { listener.invoke(it) }
            }
            1 -> {
                val adapter = owner as SelectAccountAdapter
                SelectAccountAdapter.e(adapter, item as SelectAccountItem, v)
            }
            else -> {
                // Both casts fail with ClassCastException if a kind of 2 or above is paired with
                // other owner or item types.
                val holder = owner as m_2.a_2
                val bankItem = item as l_2.a_2
                holder.c.invoke(bankItem.c)
            }
        }
    }
}
