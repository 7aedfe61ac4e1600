package app.dispatch

import android.view.View

/**
 * A speech bubble of up to three views that fade together (AnimationUpdateListener and
 * ResultAnimationListener set their alpha); a tap on it runs [onClick].
 */
class BubbleDrawable(
    val primaryView: View?,
    val secondaryView: View?,
    val tertiaryView: View?,
    private val onClick: (View) -> Unit = {},
) {
    companion object {
        fun handleClick(bubble: BubbleDrawable, view: View) = bubble.onClick(view)
    }
}
