/*
 * Builds a header with three tappable labels (text, outline and background colour), each paired
 * with a dot, inside a FrameLayout. Construction inflates the layout, looks up all six child views
 * into a binding, and wires each label's tap to report its ColorType through onCLickHandler. The
 * update helpers restyle one label or dot for the selected or unselected state. Callers decide
 * which of the three is selected and call the helpers for each view.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.color

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dorrotia.stickers.R
import app.ui.binding.TextColorHeaderBinding
import app.textcolorpicker.ColorType
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

/**
 * The only constructor takes a non-null AttributeSet, so the view is built with the two-argument
 * form that XML inflation uses.
 */
class TextColorHeaderView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {


    val binding: TextColorHeaderBinding

    init {
        // Passing this as parent with attachToRoot false gives the inflated root layout params
        // from this FrameLayout; addView then makes it the single child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_screen_text_color_header, this, false)
        addView(view)
        // Looks up every child view, failing with the id of the first one that is missing.
        binding = run {
            var missingId = R.id.backgroundColor
            val backgroundColor = ViewBindings.findChildViewById<android.view.View>(view, R.id.backgroundColor) as TextView?
            if (backgroundColor != null) {
                missingId = R.id.backgroundSelectDot
                val backgroundSelectDot = ViewBindings.findChildViewById<android.view.View>(view, R.id.backgroundSelectDot) as FrameLayout?
                if (backgroundSelectDot != null) {
                    missingId = R.id.outlineColor
                    val outlineColor = ViewBindings.findChildViewById<android.view.View>(view, R.id.outlineColor) as TextView?
                    if (outlineColor != null) {
                        missingId = R.id.outlineSelectDot
                        val outlineSelectDot = ViewBindings.findChildViewById<android.view.View>(view, R.id.outlineSelectDot) as FrameLayout?
                        if (outlineSelectDot != null) {
                            missingId = R.id.textColor
                            val textColor = ViewBindings.findChildViewById<android.view.View>(view, R.id.textColor) as TextView?
                            if (textColor != null) {
                                missingId = R.id.textSelectDot
                                val textSelectDot = ViewBindings.findChildViewById<android.view.View>(view, R.id.textSelectDot) as FrameLayout?
                                if (textSelectDot != null) {
                                    // The layout root must be a LinearLayout or this cast throws;
                                    // the root itself is not kept in the binding.
                                    view as LinearLayout
                                    return@run TextColorHeaderBinding(
                                        backgroundColor,
                                        backgroundSelectDot,
                                        outlineColor,
                                        outlineSelectDot,
                                        textColor,
                                        textSelectDot,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // missingId is set just before each lookup, so if only outlineColor is absent, the
            // message names R.id.outlineColor.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Each listener reads onCLickHandler only when tapped, through a safe call, so taps before
        // a handler is assigned do nothing.
        binding.textColor.setOnClickListener {
            onCLickHandler?.invoke(ColorType.Text)
        }

        binding.outlineColor.setOnClickListener {
            onCLickHandler?.invoke(ColorType.Outline)
        }

        binding.backgroundColor.setOnClickListener {
            onCLickHandler?.invoke(ColorType.Background)
        }
    }

    /**
     * Declared after init, so this initializer runs after the listeners are set; that is harmless
     * because they read the property only at click time.
     */
    var onCLickHandler: ((ColorType) -> Unit)? = null

    /**
     * Tints the dot's background, keeping its drawable shape: color_black_900 when selected,
     * color_black_500 otherwise.
     */
    fun updateDotTint(view: FrameLayout, selected: Boolean) {
        view.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (selected) R.color.color_black_900 else R.color.color_black_500

            )
        )
    }

    fun updateTextColor(view: TextView, selected: Boolean) {
        view.setTextColor(
            ContextCompat.getColor(
                context,
                if (selected) R.color.color_black_900 else R.color.color_black_400
            )
        )
    }

    /**
     * The selection drawable goes in the bottom slot. The other slots get null, so this clears any
     * start, top or end drawable in both states.
     */
    fun updateTextDrawable(view: TextView, selected: Boolean) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            if (selected) ContextCompat.getDrawable(context, R.drawable.bg_select_color) else null
        )
    }
}
