/*
 * Looks up items at index p and returns transform's result for it, so an out-of-range p throws.
 */
package app.feed.ui

class ItemGetter(val items: List<*>, val transform: NullItemMapper) : (Int) -> Any? {
    override fun invoke(p: Int): Any? = transform(items[p])
}
