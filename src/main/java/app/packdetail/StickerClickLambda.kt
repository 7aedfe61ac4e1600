/*
 * Binds one sticker to a click callback so it runs without arguments.
 */
package app.packdetail

internal class StickerClickLambda(private val onClick: (Sticker2) -> Unit, private val sticker: Sticker2) : Function0<Unit> {
    override fun invoke() {
        onClick(sticker)
    }
}
