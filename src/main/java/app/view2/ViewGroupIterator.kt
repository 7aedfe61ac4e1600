package app.view2

import android.view.View
import android.view.ViewGroup

/** Walks the direct children of a ViewGroup in order; remove() takes out the child last returned. */
class ViewGroupIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() = viewGroup.removeViewAt(--index)
}
