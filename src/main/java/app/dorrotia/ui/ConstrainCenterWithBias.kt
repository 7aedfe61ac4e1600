/*
 * Centers vertically on ref's bottom edge; horizontally, bias 0.05 puts 5% of free space before
 * it, e.g. 5dp of 100dp.
 */
package app.dorrotia.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainCenterWithBias(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        linkTo(top = ref.bottom, bottom = ref.bottom)
        linkTo(start = ref.start, end = ref.end, bias = 0.05f)
    }
}
