package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

// Stores the bottom-center point of the element, converted out of its local coordinates
class CoordinateCollectorAlt(private val position: MutableState<Offset>) : Function1<LayoutCoordinates, Unit> {
    /**
     * Integer division halves the width first, so a width of 7 gives x 3 before window conversion.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        position.value = coordinates.localToWindow(
            Offset((coordinates.size.width / 2).toFloat(), coordinates.size.height.toFloat())
        )
    }
}
