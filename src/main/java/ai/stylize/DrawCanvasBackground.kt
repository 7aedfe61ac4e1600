/*
 * Draws one circle filled with Color2.circleFill, which Compose's defaults center and fit.
 */
package ai.stylize

import androidx.compose.ui.graphics.drawscope.DrawScope
import drawing.Color2

object DrawCanvasBackground : Function1<DrawScope, Unit> {
    override operator fun invoke(canvas: DrawScope) {
        canvas.drawCircle(color = Color2.circleFill)
    }
}
