/*
 * Function object that passes each SectionItem unchanged to the wrapped onClick.
 */
package app.feed.ui

class ItemClickAdapter(val onClick: (SectionItem) -> Unit) : (SectionItem) -> Unit {
    override fun invoke(p: SectionItem) {
        onClick(p)
    }
}
