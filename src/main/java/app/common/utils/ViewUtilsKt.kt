/*
 * Helpers for the theme's action bar size and for looking up a radio group child by id.
 */
package app.common.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.core.view.children

fun Context.getActionBarSize(): Float {
    val typedValue = TypedValue()

    if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
        // complexToFloat gives the dimension's raw value without converting it to pixels; the
        // result is 0 when the attribute is missing.
        return TypedValue.complexToFloat(typedValue.data)
    }

    return 0f
}

fun RadioGroup.findChildById(@IdRes id: Int): View {
    // first throws when no direct child has this id.
    return children.first { it.id == id }
}
