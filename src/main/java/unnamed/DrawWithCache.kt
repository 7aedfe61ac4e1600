/*
 * From a draw scope it resolves the outline for the current size and prepares the stroke style,
 * paths and inset once. It then returns a DrawWithOutline that reads them through shared Ref
 * holders. Setup runs only when the stroke is positive and f_2.c of the size is positive.
 * Otherwise every object holder stays null and DrawWithOutline stops right after X0. A b_2 outline
 * only gets a stroke style at the plain width. Other outlines also get a stroke 1.2 times wider, a
 * second outline shrunk by an inset, and paths for both.
 */
package unnamed

import app.lazy.q0_2

import c1.e_2

import com.google.android.gms.internal.ads.ak0
import com.google.android.gms.internal.ads.iv0

import e1.f_2

import drawing.a1_2
import drawing.o0_2
import drawing.q_2
import drawing.r0_2

import h1.j_2

import kotlin.jvm.internal.Ref

internal class DrawWithCache(
    val outlineFactory: a1_2,
    val strokeWidthDp: Float,
    val cornerXDp: Float,
    val cornerYDp: Float,
    val shape: q_2,
) : Function1<e_2, Any> {

    override fun invoke(obj: e_2): Any {
        val width = obj.c()
        val outlineCreate = outlineFactory.a(
            width,
            obj.c.getLayoutDirection(),
            obj
        )
        // A width of exactly zero is drawn one pixel wide
        val stroke = if (n2.e_2.a(strokeWidthDp, 0.0f)) {
            1.0f
        } else {
            // Any other width goes through L0 on the scope, the same call used for the corner
            // values below.
            obj.L0(strokeWidthDp)
        }

        // These holders are filled here and read by DrawWithOutline, and which of them stay null
        // decides the branch it takes.
        val outlineState = Ref.ObjectRef<o0_2>()
        val shapeState = Ref.ObjectRef<j_2>()
        val brushState = Ref.ObjectRef<f1.q0_2>()
        val density = Ref.FloatRef()
        val fallbackBrushState = Ref.ObjectRef<f1.q0_2>()

        if (stroke > 0.0f && f_2.c(obj.c()) > 0f) {
            // A b_2 outline skips the inset and path work entirely and leaves the outline, brush
            // and fallback holders null.
            val isTransparent = outlineCreate is o0_2.b_2

            val cornerY = cornerYDp
            val cornerX = cornerXDp
            if (isTransparent) {
                shapeState.element = j_2(
                    stroke,
                    0.0f,
                    0,
                    0,
                    r0_2.a_2.a(
                        floatArrayOf(
                            obj.L0(cornerX),
                            obj.L0(cornerY)
                        )
                    ),
                    14
                )
            } else {
                val outerStrokeWidth = stroke * 1.2f
                // Inset that keeps the wider stroke inside the outline
                density.element = stroke - outerStrokeWidth / 2f

                // The second outline uses the size reduced by twice the inset on each axis, so
                // with stroke 10 it is 8 smaller in width and height.
                outlineState.element = outlineFactory.a(
                    iv0.a(
                        f_2.d(obj.c()) - density.element * 2f,
                        f_2.b(obj.c()) - density.element * 2f
                    ),
                    obj.c.getLayoutDirection(),
                    obj
                )
                shapeState.element = j_2(
                    outerStrokeWidth,
                    0.0f,
                    0, 0,
                    r0_2.a_2.a(
                        floatArrayOf(
                            obj.L0(cornerX),
                            obj.L0(
                                cornerY
                            )
                        )
                    ),
                    14
                )

                // Only a c_2 outline yields a full-size path here; a null brush later sends
                // DrawWithOutline to its plain single-stroke branch.
                brushState.element = if (outlineCreate is o0_2.c_2) {
                    val outlinePath = tq.b_2.d()
                    outlinePath.l(outlineCreate.a)
                    outlinePath
                } else {
                    null
                }

                var insetPath: f1.q0_2? = null
                // A c_2 second outline gets a path only when q0_2.k returns false for its value,
                // while an a_2 outline uses p with the inset pair in place of l followed by k.
                if (outlineState.element is o0_2.c_2 && !q0_2.k((outlineState.element as o0_2.c_2).a)) {
                    val roundedPath = tq.b_2.d()
                    roundedPath.l((outlineState.element as o0_2.c_2).a)
                    roundedPath.k(ak0.c(density.element, density.element))
                    insetPath = roundedPath
                }
                else if (outlineState.element is o0_2.a_2) {
                    val genericPath = tq.b_2.d()

                    genericPath.p((outlineState.element as o0_2.a_2).a, ak0.c(density.element, density.element))

                    insetPath = genericPath
                }
                // Outlines of any other kind leave this null, and the first pass in
                // DrawWithOutline then draws nothing from it.
                fallbackBrushState.element = insetPath
            }
        }

        // The holders are passed by reference, so each run of DrawWithOutline sees exactly the
        // values set above.
        return obj.b(
            DrawWithOutline(
                shapeState,
                outlineState,
                brushState,
                this.shape,
                density,
                fallbackBrushState,
                outlineCreate,
                cornerXDp,
                cornerYDp
            )
        )
    }

}
