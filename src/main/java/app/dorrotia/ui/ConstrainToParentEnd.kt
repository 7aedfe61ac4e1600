/*
 * Pins a composable to the parent's top and centers it horizontally within the parent.
 */
package app.dorrotia.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        linkTo(start = parent.start, end = parent.end)
    }
}
