/*
 * Places an element near the end of the reference's width and on its bottom edge, lifted by a
 * margin.
 */
package app.profile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainWithMargin(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        // A bias of 0.9 leaves 90% of the free horizontal space on the start side.
        p1.linkTo(start = reference.start, end = reference.end, bias = 0.9f)
        // Both anchors are the reference's bottom, and the 12dp bottom margin pulls the element
        // upward from that line.
        p1.linkTo(top = reference.bottom, bottom = reference.bottom, bottomMargin = 12.dp)
    }
}
