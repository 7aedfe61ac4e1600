/*
 * Reads the animation's current value on each call and converts it to Float; a value that is not a
 * Number throws ClassCastException.
 */
package zalrinix

import animation.ProgressAnimation
import animation.ProgressState

internal class ProgressValueLambda(
    progressAnimation: ProgressAnimation,
) : () -> Float {

    private val progressState: ProgressState = progressAnimation

    override fun invoke(): Float {
        return (progressState.value as Number).toFloat()
    }
}
