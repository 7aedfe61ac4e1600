package app.loading

/**
 * Элемент декора: название, цена в токенах, URL изображения и признак премиума.
 */
class DecorItem(val name: String, val tokenPrice: Int, val imageUrl: String, val premium: Boolean)
