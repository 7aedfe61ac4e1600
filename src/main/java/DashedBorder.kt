/*
 * On every draw the outline is rebuilt for the current size, layout direction and density, then
 * stroked with a repeating dash pattern.
 */
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Draws [shape]'s outline as a dashed line: [on] dash, [off] gap, [width] thick. */
fun Modifier.dashedBorder(color: Color, shape: Shape, on: Dp, off: Dp, width: Dp = 1.dp): Modifier =
    drawBehind {
        // The stroke is centred on this path, so half of width lies outside the outline.
        val path = Path().apply { addOutline(shape.createOutline(size, layoutDirection, this@drawBehind)) }
        // For example, on 4.dp and off 2.dp at density 2 give intervals of 8px and 4px, a 12px
        // cycle.
        drawPath(
            path = path,
            color = color,
            style = Stroke(
                width = width.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(on.toPx(), off.toPx())),
            ),
        )
    }
