/*
 * Binds one SectionItem to a click callback so the callback can run with no arguments.
 */
package app.feed.ui

internal class ItemClickAction(
    private val onClick: (SectionItem) -> Unit,
    private val item: SectionItem
): () -> Unit {

    override fun invoke() {
        onClick(item)
    }

}
