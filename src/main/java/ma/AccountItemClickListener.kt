/*
 * One click listener class serves two screens, chosen by kind. Kind 0 passes a color holder's
 * bound item to a callback. Any other kind passes a SelectAccountAdapter item and the clicked view
 * to the adapter's static handler.
 */
package ma

import android.view.View
import ru.evtatia.sdk.auth.api.account.select.adapter.SelectAccountAdapter
import ru.evtatia.sdk.auth.api.account.select.adapter.SelectAccountItem

internal class AccountItemClickListener(
    private val kind: Int,
    private val owner: Any,
    private val item: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = owner as OutlineColorPopup.ColorViewHolder
                val listener = item as (LayerItem) -> Unit
                // A click before the holder has been bound leaves color null, so nothing is
                // reported.
                holder.color?.let { listener.invoke(it) }
            }
            else -> {
                val adapter = owner as SelectAccountAdapter
                SelectAccountAdapter.d(adapter, item as SelectAccountItem, v)
            }
        }
    }
}
