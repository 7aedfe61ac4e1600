/*
 * Centers a composable horizontally between ref's start and end, and vertically on ref's bottom
 * edge, since both vertical links target it.
 */
package app.dorrotia.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainCenterToParent(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        linkTo(top = ref.bottom, bottom = ref.bottom)
        linkTo(start = ref.start, end = ref.end)
    }
}
