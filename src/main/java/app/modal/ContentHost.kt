/*
 * Renders one refill package by handing it and its click callback to PackageItem.
 */
package app.modal

import androidx.compose.runtime.Composable

@Composable
fun ContentHost(item: RefillPackage, onItemClick: (RefillPackage) -> Unit) {
    PackageItem(item, onItemClick)
}
