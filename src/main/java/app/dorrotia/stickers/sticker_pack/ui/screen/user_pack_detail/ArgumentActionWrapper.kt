package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

/**
 * Binds argument to callback so the pair can be invoked with no parameters.
 */
class ArgumentActionWrapper(
  val callback: (PackItem.Sticker) -> Unit,
  val argument: PackItem
) : () -> Unit {
  override operator fun invoke() {
    // The callback is invoked with the item as it was captured, without a type check
    @Suppress("UNCHECKED_CAST")
    (callback as (PackItem) -> Unit)(argument)
  }
}
