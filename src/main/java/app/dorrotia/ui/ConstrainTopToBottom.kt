/*
 * Places a composable inside ref's top-end corner, 8dp below ref's top edge and 16dp in from ref's
 * end edge.
 */
package app.dorrotia.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopToBottom(
    private val ref: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(ref.top, 8.dp)
        end.linkTo(ref.end, 16.dp)
    }
}
