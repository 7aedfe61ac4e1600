/*
 * Returns the same wrapped item on every call, acting as a fixed supplier.
 */
package textstyle

class BrushSupplier(
    private val brush: AlneMexItem
) : () -> AlneMexItem {

    override fun invoke(): AlneMexItem = brush

}
