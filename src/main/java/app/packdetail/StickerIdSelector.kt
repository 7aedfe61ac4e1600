/*
 * Function object that returns each sticker's stickerId wherever a (Sticker2) -> Int is expected.
 */
package app.packdetail

object StickerIdSelector: (Sticker2) -> Int {
    override fun invoke(sticker: Sticker2): Int {
        return sticker.stickerId
    }
}
