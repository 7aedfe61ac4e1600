/*
 * Reads the type entry from a SavedStateHandle as a ProductKind, throwing if absent.
 */
package app.dorrotia.purchase

import androidx.lifecycle.SavedStateHandle

class PurchaseTypeLazy(
    private val savedStateHandle: SavedStateHandle
) : () -> ProductKind {
    override fun invoke(): ProductKind = savedStateHandle["type"]!!
}
