/*
 * A function object that ignores the given Density and always yields a zero IntOffset.
 */
package app.sticker.webp

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

object ZeroOffsetProvider : Function1<Density, IntOffset> {
    override fun invoke(
        offset: Density,
    ): IntOffset {
        return IntOffset(0, 0)
    }
}
