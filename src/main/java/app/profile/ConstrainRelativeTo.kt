/*
 * Centres an element horizontally within the reference's width and vertically on the reference's
 * bottom edge.
 */
package app.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainRelativeTo(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        // Top and bottom both anchor to the same line, so the default centring straddles that
        // edge.
        p1.linkTo(top = reference.bottom, bottom = reference.bottom)
        p1.linkTo(start = reference.start, end = reference.end)
    }
}
