/*
 * Reads the wrapped item's alpha afresh on each call instead of capturing it once.
 */
package textstyle

class AlphaSupplier (private val brush: AlneMexItem): () -> Float {

    override fun invoke(): Float {
        return brush.alpha
    }

}
