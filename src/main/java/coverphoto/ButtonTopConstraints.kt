package coverphoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Centres the element on the bottom edge of the referenced element.
class ButtonTopConstraints(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Top and bottom both link to the reference's bottom edge, so the element's centre sits on
        // that edge.
        linkTo(ref.bottom, ref.bottom)
        linkTo(ref.start, ref.end)
    }
}
