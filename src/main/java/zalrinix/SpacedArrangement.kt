/*
 * Vertical Compose arrangement that stacks items from the top with a fixed pixel gap after each
 * item, leaving out the gap after the first item when spacingBeforeFirst is false.
 */
package zalrinix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class SpacedArrangement(
    override val spacing: Dp,
    val spacingBeforeFirst: Boolean,
) : Arrangement.Vertical {
    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        val dpPx = spacing.roundToPx()
        var position = 0
        sizes.forEachIndexed { index, size ->
            outPositions[index] = position
            // Spacing follows every item, except the first one when spacingBeforeFirst is off.
            position += if (spacingBeforeFirst || index != 0) size + dpPx else size
        }
    }
}
