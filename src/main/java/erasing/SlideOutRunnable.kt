/*
 * Slides the view up by the toolbar's height as measured at run time, so a 56 px toolbar gives
 * translationY -56. The animator is stored in toolbarAnimator.
 */
package erasing

import android.animation.ObjectAnimator
import android.view.ViewGroup

internal class SlideOutRunnable(
    private val owner: ErasingFragment,
    private val view: ViewGroup,
    private val duration: Long
) : Runnable {
    override fun run() {
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            -owner.binding.toolbar.height.toFloat()
        )
        animator.duration = duration
        animator.start()
        owner.toolbarAnimator = animator
    }
}
