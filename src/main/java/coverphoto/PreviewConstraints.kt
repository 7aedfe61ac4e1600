package coverphoto

import androidx.constraintlayout.compose.ConstrainScope

// Pins the preview to the top of the parent, centred horizontally.
object PreviewConstraints : (ConstrainScope) -> Unit {
    /**
     * Linking both start and end with the default 0.5 bias centres it.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        linkTo(parent.start, parent.end)
    }
}
