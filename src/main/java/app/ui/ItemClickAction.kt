/*
 * Zero-argument callable that, when invoked, passes the bound item's userId to onSelected.
 */
package app.ui

class ItemClickAction(
    private val onSelected: (String) -> Unit,
    private val item: FollowerItem,
) : () -> Unit {
    override fun invoke() {
        onSelected(item.userId)
    }
}
