/*
 * Feeds a sequence builder the wrapped view first, then all of its descendants when it is a
 * ViewGroup.
 */
package app.view2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

class AllViewsBuilder(private val view: View) {
    suspend fun SequenceScope<View>.build() {
        yield(view)

        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
