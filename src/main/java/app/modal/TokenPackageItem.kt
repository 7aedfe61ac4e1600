/*
 * Renders the package at a lazy-list index through PackageItem with the shared item callback.
 */
package app.modal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TokenPackageItem(
    private val items: List<RefillPackage>,
    private val itemContent: (RefillPackage) -> Unit,
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within the bounds of items.
        PackageItem(this.items[index], this.itemContent)
    }
}
