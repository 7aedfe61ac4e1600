/*
 * Writes a composable's laid-out height in pixels into state on each call, e.g. a 240px-tall node
 * stores 240.
 */
package app.dorrotia.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class SizeChangeStateUpdaterAlt(private val state: MutableState<Int>) : (LayoutCoordinates) -> Unit {
    override fun invoke(change: LayoutCoordinates) {
        state.value = change.size.height
    }
}
