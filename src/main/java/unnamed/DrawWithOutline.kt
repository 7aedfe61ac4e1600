/*
 * Draw lambda that calls X0 on the scope and then draws the border set up by DrawWithCache. When
 * both the second outline and the full-size path exist, it makes two passes, and each one is
 * bracketed by r and j on the canvas from M0 plus a write-back of its size. The first pass strokes
 * the second outline, or the fallback path, with the wider style. The second pass clips to the
 * scope bounds and draws the original outline, or the full path, with a zero-width style.
 * Otherwise it draws a single stroke inset by half its width.
 */
package unnamed

import com.google.android.gms.internal.ads.ak0
import com.google.android.gms.internal.ads.iv0

import e1.f_2

import kotlin.jvm.internal.Ref

import drawing.o0_2
import drawing.q0_2
import drawing.q_2
import drawing.r0_2

import h1.j_2

internal class DrawWithOutline(
    val shapeState: Ref.ObjectRef<j_2>,
    val outlineState: Ref.ObjectRef<o0_2>,
    val brushState: Ref.ObjectRef<q0_2>,
    val shape: q_2,
    val density: Ref.FloatRef,
    val fallbackBrushState: Ref.ObjectRef<q0_2>,
    val outline: o0_2,
    val cornerX: Float,
    val cornerY: Float,
) : Function1<h1.c_2, Unit> {

    override fun invoke(obj: h1.c_2) {
        obj.X0()
        // A null style means DrawWithCache skipped setup because the stroke was not positive or
        // f_2.c of the size was not positive.
        if (shapeState.element == null) {
            return
        }
        if (outlineState.element != null && brushState.element != null) {
            val isOutlined =
                outlineState.element is o0_2.c_2 && b0.q0_2.k((outlineState.element as o0_2.c_2).a)

            val drawContext = obj.M0()
            // The size read here is written back through b after j, so the second pass starts from
            // the same value.
            val previousSize = drawContext.c()
            drawContext.a().r()
            drawContext.a.a(brushState.element, 1)

            if (isOutlined) {
                // Only the c_2 branch passes the inset pair to g; the fallback path already got
                // that pair in DrawWithCache through k or p.
                drawContext.a.g(density.element, density.element)
            }

            if (isOutlined) {
                val rect = (outlineState.element as o0_2.c_2).a
                // The rect gives position and size: a=2, b=2, c=50, d=30 draws at (2, 2) with size
                // 48 by 28, using its e value and the wider style.
                h1.e_2.j(
                    obj,
                    shape,
                    ak0.c(rect.a, rect.b),
                    iv0.a(rect.c - rect.a, rect.d - rect.b),
                    rect.e,
                    shapeState.element,
                    208
                )
            } else {
                // If DrawWithCache built no fallback path, this pass draws nothing.
                val fallbackBrush = fallbackBrushState.element
                if (fallbackBrush != null) {
                    h1.e_2.g(
                        obj,
                        fallbackBrush,
                        shape,
                        0f,
                        shapeState.element,
                        52
                    )
                }
            }

            drawContext.a().j()
            drawContext.b(previousSize)

            // Second pass with the dash effect, clipped to the drawing bounds
            val width = f_2.d(obj.c())
            val height = f_2.b(obj.c())
            val clipContext = obj.M0()
            val clipSize = clipContext.c()
            clipContext.a().r()

            // The clip spans the whole scope from (0, 0) to the width and height read from c().
            clipContext.a.b(
                0.0f, 0.0f,
                width,
                height, 1
            )

            if (isOutlined) {
                // This pass uses the original outline from DrawWithCache, not the inset one, with
                // a fresh style of zero width but the same corner values.
                val rect = (outline as o0_2.c_2).a
                h1.e_2.j(
                    obj, shape,
                    ak0.c(rect.a, rect.b),
                    iv0.a(rect.c - rect.a, rect.d - rect.b),
                    rect.e,
                    j_2(
                        0.0f,
                        0.0f,
                        0, 0,
                        r0_2.a_2.a(
                            floatArrayOf(
                                obj.L0(cornerX),
                                obj.L0(this.cornerY)
                            )
                        ),
                        14
                    ),
                    192
                )
            } else {
                // brushState is non-null here because of the enclosing check.
                h1.e_2.g(
                    obj, brushState.element,
                    shape,
                    0f,
                    j_2(
                        0f,
                        0f,
                        0, 0,
                        r0_2.a_2.a(
                            floatArrayOf(
                                obj.L0(cornerX),
                                obj.L0(cornerY)
                            )
                        ),
                        14
                    ),
                    52
                )
            }

            clipContext.a().j()
            clipContext.b(clipSize)

        } else {
            // Reached when DrawWithCache left the second outline or the brush null; the width is
            // read back from the style's first field.
            val strokeWidth = (shapeState.element as j_2).a

            // Width 4 gives an offset of (2, 2) and a size 4 smaller on each axis, so a stroke
            // centred on that rectangle reaches exactly to the edges.
            val halfStroke = strokeWidth / 2f

            h1.e_2.h(
                obj,
                shape,
                ak0.c(halfStroke, halfStroke),
                iv0.a(
                    f_2.d(obj.c()) - strokeWidth,
                    f_2.b(obj.c()) - strokeWidth
                ),
                0.0f,
                shapeState.element,
                104
            )
        }
    }

}
