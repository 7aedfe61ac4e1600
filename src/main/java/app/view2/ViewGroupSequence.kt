/*
 * Sequence over a ViewGroup; each iterator() call builds a new ViewGroupIterator.
 */
package app.view2

import android.view.View
import android.view.ViewGroup

class ViewGroupSequence(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = ViewGroupIterator(viewGroup)
}
