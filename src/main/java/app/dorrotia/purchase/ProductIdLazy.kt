/*
 * Reads the productId entry from a SavedStateHandle, throwing if it is absent.
 */
package app.dorrotia.purchase

import androidx.lifecycle.SavedStateHandle

class ProductIdLazy(
    private val savedStateHandle: SavedStateHandle,
) : () -> String {
    override fun invoke(): String = savedStateHandle["productId"]!!
}
