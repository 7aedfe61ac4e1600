/*
 * Turns a Modifier into one with a draw lambda appended, where the lambda is a DrawWithCache made
 * from the five constructor inputs. The DrawWithCache comes from composer.v. A new one is built
 * and passed to composer.o when any input makes composer.I return true, or when v returns the
 * i_2.a_2.a marker. Otherwise the stored one is reused.
 */
package unnamed

import androidx.compose.ui.Modifier

import c1.e_2

import drawing.a1_2
import drawing.d1_2
import drawing.q_2

import app.compose.i_2

internal class ComposedDrawModifier(
    outlineFactory: h0.e_2,
    val strokeWidthDp: Float,
    val cornerXDp: Float,
    val cornerYDp: Float,
    shape: d1_2,
) : Function3<Modifier, i_2, Int, Modifier> {
    val outlineFactory: a1_2 = outlineFactory
    val shape: q_2 = shape

    override fun invoke(obj: Modifier, composer: i_2, changed: Int): Modifier {
        ReportSender.applyComposable(changed, obj, "\$this\$composed", composer, -2066004753)

        val elementsArr = arrayOf<Any?>(
            this.outlineFactory,
            n2.e_2(this.strokeWidthDp),
            n2.e_2(this.cornerXDp),
            n2.e_2(this.cornerYDp),
            this.shape
        )

        composer.u(-568225417)
        var invalid = false

        var i = 0
        val elementsCount = elementsArr.size
        while (i < elementsCount) {
            val element = elementsArr[i]
            i++
            invalid = invalid or composer.I(element)
        }

        var value = composer.v()

        if (invalid || value == i_2.a_2.a) {
            // Built from the same values that were checked above, so the stored lambda always
            // reflects the inputs that decided whether to rebuild it.
            value = DrawWithCache(this.outlineFactory, this.strokeWidthDp, this.cornerXDp, this.cornerYDp, this.shape)

            composer.o(value)
        }

        // H is called twice, the same count as the u calls made earlier in this method.
        composer.H()
        @Suppress("UNCHECKED_CAST")
        val result = obj.then(androidx.compose.ui.draw.a_2.b(value as Function1<e_2, Any>))
        composer.H()
        return result
    }
}
