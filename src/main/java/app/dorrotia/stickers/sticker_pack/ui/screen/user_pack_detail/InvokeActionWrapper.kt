/*
 * Function object that forwards each call to the wrapped action.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

class InvokeActionWrapper(val action: () -> Unit) : () -> Unit {
  override operator fun invoke() {
    action()
  }
}
