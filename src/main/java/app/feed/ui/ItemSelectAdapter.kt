/*
 * Function object that passes each CategoryItem unchanged to the wrapped onClick.
 */
package app.feed.ui

class ItemSelectAdapter(val onClick: (CategoryItem) -> Unit) : (CategoryItem) -> Unit {
    override fun invoke(p: CategoryItem) {
        onClick(p)
    }
}
