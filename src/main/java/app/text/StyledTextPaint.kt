/*
 * Extends an anti-aliased TextPaint with Compose-style brush, shadow, draw-style and decoration
 * setters. It remembers the last shadow, decoration and draw style applied, so each setter skips
 * null or unchanged values and touches the native paint only on a real change.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import com.google.android.gms.internal.ads.F
import drawing.Brush
import drawing.Color
import drawing.PaintWrapper
import drawing.Shadow
import drawing.ShaderBrush
import drawing.SolidColor
import drawstyle.DrawStyle
import drawstyle.Fill
import drawstyle.Stroke
import geometry.Size
import textstyle.TextDecoration

class StyledTextPaint(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {
    init {
        this.density = density
    }

    @JvmField
    val nativePaint = PaintWrapper(this)

    @JvmField
    var shadow: Shadow? = null
    @JvmField
    var textDecoration: TextDecoration? = null
    @JvmField
    var drawStyle: DrawStyle? = null

    /**
     * Starting at NONE and None means an initial setShadow(Shadow.NONE) or None decoration does
     * nothing, while drawStyle stays null, so the first non-null style always applies.
     */
    init {
        shadow = Shadow.NONE
        textDecoration = TextDecoration.None
    }

    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        if (
            brush is SolidColor && (brush.color != Color.Unspecified) ||
            brush is ShaderBrush && size != Size.Unspecified
        ) {
            // A NaN alpha keeps the paint's current alpha; other values are clamped, so 1.4
            // becomes 1. A SolidColor with an unspecified color changes nothing.
            brush.applyTo(
                if (!alpha.isNaN()) alpha.coerceIn(0f, 1f) else nativePaint.alpha(),
                size,
                nativePaint
            )
        } else if (brush === null) {
            nativePaint.shader = null
        }
    }

    fun setShadow(value: Shadow?) {
        if (value == null) return
        if (shadow != value) {
            shadow = value
            if (shadow == Shadow.NONE) {
                clearShadowLayer()
            } else {
                // Android removes the shadow layer when the radius is 0, so a zero blur becomes
                // Float.MIN_VALUE to keep a sharp shadow.
                setShadowLayer(
                    shadow!!.blurRadius.takeIf { it != 0f } ?: Float.MIN_VALUE,
                    shadow!!.offset.x,
                    shadow!!.offset.y,
                    shadow!!.color.F()
                )
            }
        }
    }

    fun setDrawStyle(value: DrawStyle?) {
        if (value == null) return
        if (drawStyle != value) {
            drawStyle = value
            // Paint style: 0 for fill, 1 for stroke
            if (drawStyle == Fill) {
                nativePaint.style = 0
            } else if (drawStyle is Stroke) {
                nativePaint.style = 1
                // Copies every stroke setting at once. Draw styles other than Fill and Stroke are
                // stored but leave the native style unchanged.
                with(drawStyle as Stroke) {
                    nativePaint.strokeWidth = width
                    nativePaint.strokeMiterLimit = miter
                    nativePaint.strokeJoin = join
                    nativePaint.strokeCap = cap
                    nativePaint.pathEffect = pathEffect
                }
            }
        }
    }

    fun setTextDecoration(value: TextDecoration?) {
        if (value == null) return
        if (textDecoration != value) {
            textDecoration = value
            // A decoration combining Underline and LineThrough sets both flags.
            isUnderlineText = textDecoration!!.contains(TextDecoration.Underline)
            isStrikeThruText = textDecoration!!.contains(TextDecoration.LineThrough)
        }
    }
}
