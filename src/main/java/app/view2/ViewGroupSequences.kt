package app.view2

import android.view.View
import android.view.ViewGroup

/**
 * Returns [Sequence] with all children of this [ViewGroup].
 */
fun ViewGroup.asViewSequence(): Sequence<View> = ViewGroupSequence(viewGroup = this)
