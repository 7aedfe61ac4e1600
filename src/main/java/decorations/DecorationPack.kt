package decorations

/** A decoration pack of the editor: its icon and items are storage paths, resolved by the caller. */
class DecorationPack(
    val id: String,
    val name: String,
    val packIconUrl: String,
    val items: List<DecorationItem>,
    val isNew: Boolean,
)

class DecorationItem(val itemUrl: String, val isPremium: Boolean)
