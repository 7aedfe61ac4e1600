/*
 * Places an element inside the reference's bounds, pushed almost fully toward the end and fully to
 * the bottom.
 */
package app.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainWithBias(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        // A bias of 0.95 leaves 95% of the free horizontal space before the element, which places
        // it near the end side.
        p1.linkTo(start = reference.start, end = reference.end, bias = 0.95f)
        // A bias of 1.0 puts all free vertical space above the element, so its bottom meets the
        // reference's bottom.
        p1.linkTo(top = reference.top, bottom = reference.bottom, bias = 1.0f)
    }
}
