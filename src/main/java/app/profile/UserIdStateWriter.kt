/*
 * Layout callback that stores the measured size from the given coordinates into the shared state
 * on each call, so readers of the state see the latest size.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

class UserIdStateWriter(
    val state: MutableState<IntSize>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        state.value = coordinates.size
    }
}
