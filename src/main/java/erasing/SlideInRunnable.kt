/*
 * Animates the view back to translationY 0 over the given duration. The running animator is stored
 * in the fragment's toolbarAnimator, replacing any earlier reference.
 */
package erasing

import android.animation.ObjectAnimator
import android.view.ViewGroup

internal class SlideInRunnable(
    private val owner: ErasingFragment,
    private val view: ViewGroup,
    private val duration: Long
) : Runnable {
    override fun run() {
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            0f
        )
        animator.duration = duration
        animator.start()
        owner.toolbarAnimator = animator
    }
}
