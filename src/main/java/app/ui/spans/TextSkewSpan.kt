/*
 * Span that slants text by adding its skew to the paint's existing skew, when drawing and
 * measuring.
 */
package app.ui.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TextSkewSpan(val skew: Float) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        // Adding rather than assigning lets overlapping skew spans combine, e.g. -0.25 plus -0.25
        // gives -0.5.
        textPaint.textSkewX = textPaint.textSkewX + skew
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSkewX = textPaint.textSkewX + skew
    }
}
