/*
 * Predicate that keeps only RadioButton views, used to drop other children of the adjust radio
 * group.
 */
package adjust

import android.view.View
import android.widget.RadioButton

internal val RadioButtonFilter: (View) -> Boolean = { it is RadioButton }
