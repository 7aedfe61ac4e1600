package coverphoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Sits on the bottom edge of the referenced element, shifted towards its end.
class BiasedConstraints(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        linkTo(ref.bottom, ref.bottom)
        // Bias 0.83 puts 83% of the spare horizontal room before the element and 17% after it. A
        // bias of 0.5 would centre it.
        linkTo(ref.start, ref.end, bias = 0.83f)
    }
}
