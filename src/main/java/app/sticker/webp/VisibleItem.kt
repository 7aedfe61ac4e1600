/*
 * An immutable offset, index and size triple with data-class equality and copy.
 */
package app.sticker.webp

data class VisibleItem(
    val offset: Int,
    val index: Int,
    val size: Int
)
