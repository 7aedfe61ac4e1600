package pack

/** Kind of sticker pack, sent to analytics as `packType`. */
sealed class PackType(val type: String) {
    object Regular : PackType("regular")
    object Community : PackType("community")
}
