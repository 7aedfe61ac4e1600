/*
 * Builds one MeasuredItem per call. measureItem looks up the item's key and content type from
 * itemProvider, measures the item through measureScope with constraints that are unbounded along
 * the scroll axis, and hands all of it to the subclass's createItem. For example, a vertical list
 * with container maxWidth 300 measures items at maxWidth 300 and maxHeight Int.MAX_VALUE.
 */
package app.lazy

import layout.Placeable
import lazylayout.MeasureScope
import unit.Constraints

abstract class LazyMeasuredItemFactory(
    containerConstraints: Constraints,
    isVertical: Boolean,
    val itemProvider: ItemProvider,
    val measureScope: MeasureScope
) {

    // Items are unbounded along the scrolling axis
    val constraints = Constraints(
        maxWidth = if (isVertical) containerConstraints.maxWidth else Int.MAX_VALUE,
        maxHeight = if (!isVertical) containerConstraints.maxHeight else Int.MAX_VALUE
    )

    fun measureItem(index: Int): MeasuredItem {
        val key = itemProvider.getKey(index)
        val contentType = itemProvider.getContentType(index)
        val placeables = with(measureScope) {
            measure(index, constraints)
        }
        return createItem(index, key, contentType, placeables)
    }

    abstract fun createItem(
        index: Int,
        key: Any,
        contentType: Any?,
        placeables: List<Placeable>
    ): MeasuredItem

}
