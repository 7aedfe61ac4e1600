// Stand-in for the Talsano survey SDK's header of the micro survey card (SDK not served here), under
// the SDK's member names: d the avatar or company logo, e the short text message, f the close
// button, g the progress bar; a(shown) shows or hides the personalization (avatar and message).
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MicroSurveyHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val dp = context.resources.displayMetrics.density

    @JvmField val d = ImageView(context)
    @JvmField val e = TextView(context)
    @JvmField val f = ImageView(context)
    @JvmField val g = MicroSurveyProgressBar(context)

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val size = (40 * dp).toInt()
        row.addView(d, LayoutParams(size, size))
        row.addView(e, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = (8 * dp).toInt() })
        f.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        f.contentDescription = context.getString(android.R.string.cancel)
        row.addView(f, LayoutParams(size, size))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(g, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val padding = (8 * dp).toInt()
        setPadding(padding, padding, padding, 0)
    }

    fun setOnCloseButtonListener(listener: OnClickListener) = f.setOnClickListener(listener)

    fun a(shown: Boolean) {
        d.visibility = if (shown) View.VISIBLE else View.GONE
        e.visibility = if (shown) View.VISIBLE else View.INVISIBLE
    }
}
