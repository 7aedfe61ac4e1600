/*
 * Accepts an Int and ignores it, filling any (Int) -> Unit callback slot.
 */
package app.dorrotia.ui

object IntConsumer : (Int) -> Unit {
    override fun invoke(int: Int) = Unit
}
