/*
 * Handles animation frames by the kind fixed at construction; kind 0 sets a bubble's three
 * optional views to the animated alpha so they fade together.
 */
package app.dispatch

import android.animation.ValueAnimator
import ru.evtatia.sdk.gui.view.ResultAnimationView

/**
 * Animator update listener shared by several views; [kind] picks the branch that runs on [target].
 */
public class ResultAnimationListener(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val bubble = target as BubbleDrawable
                // animatedValue must be a Float here, so the animator has to be built with float
                // values; any other type throws ClassCastException.
                val floatValue = animation.animatedValue as Float
                bubble.primaryView?.alpha = floatValue
                bubble.secondaryView?.alpha = floatValue
                bubble.tertiaryView?.alpha = floatValue
            }
            else -> {
                target as ResultAnimationView
                animation.animatedValue as Float
            }
        }
    }
}
