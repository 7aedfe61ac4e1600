/*
 * Emits one PackageItem per refill package from the state into a lazy list.
 */
package app.modal

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

private class RefillPackageRow(
    private val state: TokenRefillState,
    private val onClick: (RefillPackage) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(
        receiver: LazyListScope,
    ) {
        val packages = state.refillPackages
        // ItemIdSelector keys must be distinct, since Compose rejects duplicate lazy-list keys;
        // NoKeyFunction gives every item a null content type.
        receiver.items(
            items = packages,
            key = ItemIdSelector,
            contentType = NoKeyFunction,
            itemContent = { refillPackage -> PackageItem(refillPackage, onClick) }
        )
    }
}
