/*
 * Places a composable 8dp below above's bottom and 8dp above the parent's bottom, spanning from
 * below's end to the parent's end; fillToConstraints makes its width equal that span instead of
 * its content width.
 */
package app.dorrotia.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainChainedPair(
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(above.bottom, 8.dp)
        bottom.linkTo(parent.bottom, 8.dp)
        start.linkTo(below.end)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
