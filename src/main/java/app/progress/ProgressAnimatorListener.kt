/*
 * Relays each Float frame of a ValueAnimator to a CircularProgressBar: in indeterminateMode the
 * value is passed to b, otherwise to setProgress, and any non-Float animated value is ignored.
 */
package app.progress

import android.animation.ValueAnimator
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class ProgressAnimatorListener(private val progressBar: CircularProgressBar) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value: Any? = animation.animatedValue
        if (value is Float) {
            val progress = value
            if (progressBar.indeterminateMode) {
                CircularProgressBar.b(progressBar, progress)
            } else {
                progressBar.setProgress(progress)
            }
            if (progressBar.indeterminateMode) {
                // The value is scaled to degrees and offset by 270, e.g. 25 gives 90 + 270 = 360,
                // or -90 + 270 = 180 when e returns false for A.
                CircularProgressBar.c(progressBar,
                    (if (CircularProgressBar.e(progressBar.A)) progress * 360 / 100 else -progress * 360 / 100) +
                            270.0f)
            }
        }
    }

}
