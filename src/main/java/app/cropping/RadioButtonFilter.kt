/*
 * A predicate that keeps only RadioButton views, used to drop other children of the crop radio
 * group.
 */
package app.cropping

import android.view.View
import android.widget.RadioButton

internal object RadioButtonFilter : (View) -> Boolean {
    override operator fun invoke(view: View): Boolean {
        return view is RadioButton
    }
}
