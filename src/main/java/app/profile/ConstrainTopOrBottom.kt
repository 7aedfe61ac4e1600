/*
 * Pins an element to the parent's top and centres it horizontally within the parent.
 */
package app.profile

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopOrBottom : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        // Using equal start and end anchors with no bias centres the element.
        p1.linkTo(start = p1.parent.start, end = p1.parent.end)
    }
}
